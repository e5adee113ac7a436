/*
 * Concrete subclass of vz0$a that only forwards its outer vz0 instance to the superclass
 * constructor.
 */
package unnamed;

import dramerex.vz0;
import dramerex.vz0$a;

public final class AdSdkDelegate extends vz0$a {
    public AdSdkDelegate(vz0 outer) {
        super(outer);
    }
}
