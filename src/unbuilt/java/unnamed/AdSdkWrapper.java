/*
 * Binds a vz0 outer instance to vz0$a and adds no behavior.
 */
package unnamed;

import dramerex.vz0$a;

public final class AdSdkWrapper extends vz0$a {
    public AdSdkWrapper(dramerex.vz0 outer) {
        super(outer);
    }
}
