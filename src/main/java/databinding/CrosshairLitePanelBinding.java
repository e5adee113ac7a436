/*
 * Inflates the lite crosshair panel layout without a parent and looks up its two buttons. If
 * either is missing, it throws with the resource name of the first button not found, so a binding
 * is returned only when both exist. getRoot gives back the layout's LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melbeto.gamemode.R;

/** Binding of the lite crosshair panel preview: its two size buttons. */
public final class CrosshairLitePanelBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton primaryControl;
    public final MaterialButton secondaryControl;

    private CrosshairLitePanelBinding(LinearLayout rootView, MaterialButton primaryControl, MaterialButton secondaryControl) {
        this.rootView = rootView;
        this.primaryControl = primaryControl;
        this.secondaryControl = secondaryControl;
    }

    public static CrosshairLitePanelBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.crosshair_lite_panel, null, false);
        // missingId always holds the ID whose lookup is pending, so the exception at the end names
        // the primary button if that lookup fails and the secondary one otherwise.
        int missingId = R.id.crosshair_lite_primary;
        MaterialButton primary = ViewBindings.findChildViewById(view, R.id.crosshair_lite_primary);
        if (primary != null) {
            missingId = R.id.crosshair_lite_secondary;
            MaterialButton secondary = ViewBindings.findChildViewById(view, R.id.crosshair_lite_secondary);
            if (secondary != null) {
                // The root is cast to LinearLayout, so the layout's top element must be one; any
                // other root fails here with ClassCastException rather than the missing-view
                // exception below.
                return new CrosshairLitePanelBinding((LinearLayout) view, primary, secondary);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
