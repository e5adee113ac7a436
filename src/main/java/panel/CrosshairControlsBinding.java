/*
 * Holds typed references to the crosshair settings window's views so callers need no repeated
 * lookups. inflate builds the layout without a parent and hands it to bind. bind looks up each
 * required child by id through find, then passes them, with the root cast to LinearLayout, to the
 * private constructor. A missing child stops binding with an exception naming that id.
 */
package panel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melbeto.gamemode.R;
import z.ui.switchbutton.SwitchButton;

/** Binding of the crosshair settings window frame (R.layout.crosshair_controls). */
public final class CrosshairControlsBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView closeButton;
    public final TextView liteLabel;
    public final SwitchButton crosshairSwitch;
    public final FrameLayout container;
    public final AppCompatButton switchButton;
    public final AppCompatButton resetButton;

    private CrosshairControlsBinding(LinearLayout root, ImageView closeButton, TextView liteLabel, SwitchButton crosshairSwitch, FrameLayout container, AppCompatButton switchButton, AppCompatButton resetButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.liteLabel = liteLabel;
        this.crosshairSwitch = crosshairSwitch;
        this.container = container;
        this.switchButton = switchButton;
        this.resetButton = resetButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Returns the child with the given id as whatever type the caller assigns it to. A missing id
     * throws NullPointerException with the id's resource name, while a view of the wrong type
     * fails with ClassCastException only at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) child;
    }

    public static CrosshairControlsBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root gets no layout params from a parent,
        // and the caller must attach it itself.
        return bind(inflater.inflate(R.layout.crosshair_controls, null, false));
    }

    public static CrosshairControlsBinding bind(View view) {
        ImageView closeButton = find(view, R.id.crosshair_close);
        TextView liteLabel = find(view, R.id.crosshair_lite_label);
        SwitchButton crosshairSwitch = find(view, R.id.crosshair_switch);
        FrameLayout container = find(view, R.id.crosshair_container);
        AppCompatButton switchButton = find(view, R.id.crosshair_panel_switch);
        AppCompatButton resetButton = find(view, R.id.crosshair_reset);
        return new CrosshairControlsBinding((LinearLayout) view, closeButton, liteLabel, crosshairSwitch, container, switchButton, resetButton);
    }
}
