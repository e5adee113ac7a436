/*
 * bind looks up the two seek bars and eight image views by id in the given view, in the order of
 * the fields, and stops at the first missing one with a NullPointerException that names its
 * resource; inflate inflates the layout detached and hands it to bind.
 */
package app.gallery.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melbeto.gamemode.R;
import z.ui.indicatorSeekbar.IndicatorSeekBar;

/** Binding of the lite crosshair style panel (R.layout.crosshair_lite_style). */
public final class CrosshairLiteLayoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final IndicatorSeekBar sizeSeekBar;
    public final IndicatorSeekBar opacitySeekBar;
    /**
     * Shapes and colours are four views each, numbered as their ids crosshair_shape_1..4 and
     * crosshair_color_1..4.
     */
    public final ImageView shapeView1;
    public final ImageView shapeView2;
    public final ImageView shapeView3;
    public final ImageView shapeView4;
    public final ImageView colorView1;
    public final ImageView colorView2;
    public final ImageView colorView3;
    public final ImageView colorView4;

    private CrosshairLiteLayoutBinding(LinearLayout root, IndicatorSeekBar sizeSeekBar, IndicatorSeekBar opacitySeekBar, ImageView shapeView1, ImageView shapeView2, ImageView shapeView3, ImageView shapeView4, ImageView colorView1, ImageView colorView2, ImageView colorView3, ImageView colorView4) {
        this.root = root;
        this.sizeSeekBar = sizeSeekBar;
        this.opacitySeekBar = opacitySeekBar;
        this.shapeView1 = shapeView1;
        this.shapeView2 = shapeView2;
        this.shapeView3 = shapeView3;
        this.shapeView4 = shapeView4;
        this.colorView1 = colorView1;
        this.colorView2 = colorView2;
        this.colorView3 = colorView3;
        this.colorView4 = colorView4;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * T is inferred from the variable bind assigns to; the cast is unchecked, so a child of
     * another class only throws ClassCastException at that assignment in bind.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // getResourceName gives the id's package:type/name form, so the message names the view
            // that the layout lacks.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) child;
    }

    public static CrosshairLiteLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false the view is returned unattached, and its root
        // layout attributes are not turned into layout params.
        return bind(inflater.inflate(R.layout.crosshair_lite_style, null, false));
    }

    public static CrosshairLiteLayoutBinding bind(View view) {
        IndicatorSeekBar sizeSeekBar = find(view, R.id.crosshair_size);
        IndicatorSeekBar opacitySeekBar = find(view, R.id.crosshair_opacity);
        ImageView shapeView1 = find(view, R.id.crosshair_shape_1);
        ImageView shapeView2 = find(view, R.id.crosshair_shape_2);
        ImageView shapeView3 = find(view, R.id.crosshair_shape_3);
        ImageView shapeView4 = find(view, R.id.crosshair_shape_4);
        ImageView colorView1 = find(view, R.id.crosshair_color_1);
        ImageView colorView2 = find(view, R.id.crosshair_color_2);
        ImageView colorView3 = find(view, R.id.crosshair_color_3);
        ImageView colorView4 = find(view, R.id.crosshair_color_4);
        // The cast comes after all lookups, so a root that is not a LinearLayout throws
        // ClassCastException only once every child was found.
        return new CrosshairLiteLayoutBinding((LinearLayout) view, sizeSeekBar, opacitySeekBar, shapeView1, shapeView2, shapeView3, shapeView4, colorView1, colorView2, colorView3, colorView4);
    }
}
