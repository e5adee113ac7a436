/*
 * Passes a dramerex.vz0 delegate unchanged to the vz0$a superclass constructor.
 */
package unnamed;

import dramerex.vz0$a;

public final class ForwardingAdapter extends vz0$a {

    public ForwardingAdapter(dramerex.vz0 delegate) {
        super(delegate);
    }

}
