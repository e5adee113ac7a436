/*
 * Holds the seven views of one product row on the billing screen. They are handed in once through
 * the constructor, and each public final field keeps pointing at that row's view for the holder's
 * whole life.
 */
package l;

import android.widget.RelativeLayout;
import android.widget.TextView;

/** Views of one product row on the billing screen (layout b9). */
public final class PingResultUpdater {
    public final RelativeLayout root;
    public final RelativeLayout buttonLayout;
    public final TextView badge;
    public final TextView title;
    public final TextView period;
    public final TextView price;
    public final TextView action;

    public PingResultUpdater(RelativeLayout root, RelativeLayout buttonLayout, TextView badge, TextView title,
                             TextView period, TextView price, TextView action) {
        this.root = root;
        this.buttonLayout = buttonLayout;
        this.badge = badge;
        this.title = title;
        this.period = period;
        this.price = price;
        this.action = action;
    }
}
