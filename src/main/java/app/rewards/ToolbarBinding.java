/*
 * Each instance fills only one of toolbar and label and leaves the other null, so a caller must
 * know which factory built it; getRoot returns the root view from either factory.
 */
package app.rewards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.melbeto.gamemode.R;

/**
 * Two small bindings under one name: bind(View) wraps a screen's MaterialToolbar, and
 * inflate(inflater, parent) builds a date-header row (LinearLayout root with a label).
 */
public final class ToolbarBinding implements ViewBinding {
    public final View root;
    public final MaterialToolbar toolbar;
    public final TextView label;

    private ToolbarBinding(View root, MaterialToolbar toolbar, TextView label) {
        this.root = root;
        this.toolbar = toolbar;
        this.label = label;
    }

    public static ToolbarBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The view itself is cast to MaterialToolbar, so passing any other kind of view throws
        // ClassCastException.
        return new ToolbarBinding(view, (MaterialToolbar) view, null);
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the caller must add the row to parent itself; parent only
        // supplies the layout params.
        View view = inflater.inflate(R.layout.date_header, parent, false);
        TextView label = ViewBindings.findChildViewById(view, R.id.date_header_label);
        // A missing label fails here, naming the id's resource, rather than later as a bare null.
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.date_header_label));
        }
        return new ToolbarBinding(view, null, label);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
