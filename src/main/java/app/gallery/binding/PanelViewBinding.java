/*
 * bind finds the child with id q8 as the handle and casts the given view to LinearLayout as the
 * root, failing fast with a NullPointerException naming the resource if that child is absent.
 */
package app.gallery.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melbeto.gamemode.R;

/** Binding of the panel's handle-bar layout (R.layout.fz): the root and its handle view. */
public final class PanelViewBinding implements ViewBinding {
    public final LinearLayout root;
    public final View handle;

    private PanelViewBinding(LinearLayout root, View handle) {
        this.root = root;
        this.handle = handle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static PanelViewBinding bind(View view) {
        View handle = ViewBindings.findChildViewById(view, R.id.q8);
        if (handle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.q8));
        }
        // The root cast throws ClassCastException when the view is not a LinearLayout.
        return new PanelViewBinding((LinearLayout) view, handle);
    }
}
