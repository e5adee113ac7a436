/*
 * Holds typed references to the crosshair position panel's views. inflate builds the layout
 * without a parent and passes it to bind, which looks up the label and casts the root. The
 * constructor then builds the Dpad and StepControls groups, each finding its own views in that
 * same root. Every lookup goes through find, so a missing id anywhere stops construction with an
 * exception naming it.
 */
package position;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melbeto.gamemode.R;

/** Binding of the crosshair position panel (R.layout.crosshair_position): label, D-pad and step. */
public final class GridItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView positionLabel;
    public final Dpad dpad;
    public final StepControls stepControls;

    /**
     * The nested groups are built from the same root after the label is set; if one of their ids
     * is missing, the exception escapes bind and no binding is returned.
     */
    private GridItemBinding(LinearLayout root, TextView positionLabel) {
        this.root = root;
        this.positionLabel = positionLabel;
        this.dpad = new Dpad(root);
        this.stepControls = new StepControls(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Returns the child with the given id cast to the caller's type. Dpad and StepControls call it
     * too, so its missing-view exception also covers their ids.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) child;
    }

    public static GridItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.crosshair_position, null, false));
    }

    public static GridItemBinding bind(View view) {
        TextView positionLabel = find(view, R.id.crosshair_position_label);
        return new GridItemBinding((LinearLayout) view, positionLabel);
    }

    /** The D-pad of the position panel. */
    public static final class Dpad {
        public final ImageView upButton;
        public final ImageView downButton;
        public final ImageView leftButton;
        public final ImageView rightButton;
        public final ImageView centerButton;

        Dpad(View view) {
            upButton = find(view, R.id.crosshair_up);
            downButton = find(view, R.id.crosshair_down);
            leftButton = find(view, R.id.crosshair_left);
            rightButton = find(view, R.id.crosshair_right);
            centerButton = find(view, R.id.crosshair_center);
        }
    }

    /** The step controls of the position panel. */
    public static final class StepControls {
        public final ImageView decreaseButton;
        public final ImageView increaseButton;
        public final TextView stepLabel;

        StepControls(View view) {
            decreaseButton = find(view, R.id.crosshair_step_down);
            increaseButton = find(view, R.id.crosshair_step_up);
            stepLabel = find(view, R.id.crosshair_step);
        }
    }
}
