/*
 * Inflates the Activity tab layout unattached and resolves its six required views in one loop. The
 * last four are grouped into the nested Config binding for the usage-access prompt. The binding is
 * built only when every ID resolves; the first missing ID aborts with its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melbeto.gamemode.R;

/** Binding of the Activity tab: the games list, its empty text and the usage-access prompt. */
public final class FragmentAppContentBinding implements ViewBinding {

    /** The usage-access prompt inside the tab. */
    public static final class Config implements ViewBinding {
        public final RelativeLayout root;
        public final TextView title;
        public final TextView message;
        public final MaterialButton button;

        /**
         * Package-private, so code outside the databinding package cannot build a Config; here
         * inflate builds it from views it has already checked are non-null.
         */
        Config(RelativeLayout root, TextView title, TextView message, MaterialButton button) {
            this.root = root;
            this.title = title;
            this.message = message;
            this.button = button;
        }

        @Override
        public RelativeLayout getRoot() {
            return root;
        }
    }

    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final Config config;

    private FragmentAppContentBinding(FrameLayout root, RecyclerView recyclerView, TextView emptyView, Config config) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.config = config;
    }

    public static FragmentAppContentBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_app_content, null, false);
        // The order is fixed: indices 0 and 1 are the list and its empty text, and 2 to 5 are the
        // prompt root, title, message and button. The casts below read the views back by exactly
        // these positions.
        int[] ids = {R.id.app_content_list, R.id.app_content_empty, R.id.app_content_prompt,
                R.id.app_content_prompt_title, R.id.app_content_prompt_message, R.id.app_content_prompt_button};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            // The check runs inside the loop, so it stops at the first missing view; the message
            // names only that ID, and later IDs are never looked up.
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + view.getResources().getResourceName(ids[i]));
            }
        }
        Config config = new Config((RelativeLayout) found[2], (TextView) found[3], (TextView) found[4],
                (MaterialButton) found[5]);
        // The inflated root is cast to FrameLayout, so the layout's top element must be a
        // FrameLayout.
        return new FragmentAppContentBinding((FrameLayout) view, (RecyclerView) found[0], (TextView) found[1], config);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
