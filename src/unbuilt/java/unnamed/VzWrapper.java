/*
 * Concrete subclass of vz0$a that only forwards its vz0 owner to the superclass constructor.
 */
package unnamed;

import dramerex.vz0$a;

public final class VzWrapper
        extends vz0$a {
    public VzWrapper(dramerex.vz0 owner) {
        super(owner);
    }
}
