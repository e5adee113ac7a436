/*
 * Concrete subclass that only forwards its parent object to the inherited constructor.
 */
package unnamed;

import dramerex.vz0$a;

public final class AdSdkWrapper2 extends vz0$a {
    public AdSdkWrapper2(dramerex.vz0 parent) {
        super(parent);
    }
}
