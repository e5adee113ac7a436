/*
 * Holds the root and toggle icon of the toggle-icon layout. It has no inflate or bind method, so
 * callers find the views themselves and pass them in.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the panel's single toggle-icon layout (R.layout.fy). */
public final class LayoutBindingFallback implements ViewBinding {
    public final LinearLayout root;
    public final ImageView toggleIcon;

    /**
     * Does no null check and stores both views as given.
     */
    public LayoutBindingFallback(LinearLayout root, ImageView toggleIcon) {
        this.root = root;
        this.toggleIcon = toggleIcon;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
