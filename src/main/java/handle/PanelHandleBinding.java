/*
 * Binds an already inflated panel preview by looking up its left panel and handle bar. It throws
 * with the resource name of the first one that is missing.
 */
package handle;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melbeto.gamemode.R;

/** Binding of the panel preview on the panel-settings screen: the panel and its handle bar. */
public final class PanelHandleBinding implements ViewBinding {
    public final View root;
    public final LinearLayout leftPanel;
    public final View handleBar;

    private PanelHandleBinding(View root, LinearLayout leftPanel, View handleBar) {
        this.root = root;
        this.leftPanel = leftPanel;
        this.handleBar = handleBar;
    }

    public static PanelHandleBinding bind(View view) {
        // missingId is advanced before each lookup, so the final exception names whichever ID was
        // not found, checking the left panel first.
        int missingId = R.id.panel_preview_left;
        LinearLayout leftPanel = ViewBindings.findChildViewById(view, R.id.panel_preview_left);
        if (leftPanel != null) {
            missingId = R.id.panel_preview_handle;
            View handleBar = ViewBindings.findChildViewById(view, R.id.panel_preview_handle);
            if (handleBar != null) {
                // The root is kept as a plain View, so the preview layout's top element can be any
                // view type.
                return new PanelHandleBinding(view, leftPanel, handleBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
