/*
 * Holds a single shared AppHost, created when the class first loads.
 */
package app.core;

import anim.AppHost;

public abstract class AppGlobals {
    public static final AppHost APP_HOST = new AppHost(21);
}
