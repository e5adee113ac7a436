/*
 * Wraps an inflated crosshair style panel so callers reach its two seek bars and two lists through
 * fields instead of repeated lookups. inflate builds the panel from R.layout.crosshair_style and
 * passes it to bind, which fetches each child by id through find and then stores the views through
 * the private constructor. A layout missing any of the four ids stops binding with an exception
 * naming that id, so a returned binding always has all four views.
 */
package style;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melbeto.gamemode.R;
import z.ui.indicatorSeekbar.IndicatorSeekBar;

/** Binding of the full crosshair style panel (R.layout.crosshair_style). */
public final class CrosshairStyleBinding implements ViewBinding {
    public final LinearLayout root;
    public final IndicatorSeekBar sizeSeekBar;
    public final IndicatorSeekBar opacitySeekBar;
    public final RecyclerView crosshairList;
    public final RecyclerView colorList;

    private CrosshairStyleBinding(LinearLayout root, IndicatorSeekBar sizeSeekBar, IndicatorSeekBar opacitySeekBar, RecyclerView crosshairList, RecyclerView colorList) {
        this.root = root;
        this.sizeSeekBar = sizeSeekBar;
        this.opacitySeekBar = opacitySeekBar;
        this.crosshairList = crosshairList;
        this.colorList = colorList;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The cast to T is unchecked, so a view of another type under the id fails with
     * ClassCastException where the caller assigns the result, not inside find.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) child;
    }

    public static CrosshairStyleBinding inflate(LayoutInflater inflater) {
        // With a null parent the panel is inflated unattached, and the caller adds getRoot() to
        // its own container.
        return bind(inflater.inflate(R.layout.crosshair_style, null, false));
    }

    public static CrosshairStyleBinding bind(View view) {
        IndicatorSeekBar sizeSeekBar = find(view, R.id.crosshair_size);
        IndicatorSeekBar opacitySeekBar = find(view, R.id.crosshair_opacity);
        RecyclerView crosshairList = find(view, R.id.crosshair_shape_list);
        RecyclerView colorList = find(view, R.id.crosshair_color_list);
        return new CrosshairStyleBinding((LinearLayout) view, sizeSeekBar, opacitySeekBar, crosshairList, colorList);
    }
}
