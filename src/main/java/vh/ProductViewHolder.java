/*
 * Holds the views of one product row of the billing list, taken from the row binding once so
 * binding a product later needs no view lookups.
 */
package vh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import l.PingResultUpdater;

/** Product row of the billing list; button is the row's purchase area. */
public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public final View button;
    public final TextView badge;
    public final TextView title;
    public final TextView period;
    public final TextView price;
    public final TextView action;

    public ProductViewHolder(PingResultUpdater binding) {
        super(binding.root);
        // The purchase area is the binding's buttonLayout; badge through action are its text
        // views.
        this.button = binding.buttonLayout;
        this.badge = binding.badge;
        this.title = binding.title;
        this.period = binding.period;
        this.price = binding.price;
        this.action = binding.action;
    }
}
