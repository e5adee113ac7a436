/*
 * HashMap from Integer keys to Class values, adding no members.
 */
package app.ui;

import java.util.HashMap;

public final class IntentMap extends HashMap<Integer, Class> {
}
