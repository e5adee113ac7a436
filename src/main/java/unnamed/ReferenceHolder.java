/*
 * An AtomicReference holding any Object, with no members of its own.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder extends AtomicReference<Object> {

}
