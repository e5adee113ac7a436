/*
 * Builds each panel settings screen in code: the constructor makes a vertical root holding a
 * toolbar and a ScrollView, sets it as the activity's content and turns the toolbar into the
 * up-arrow action bar. The three add methods then append full-width rows to the scrolling column
 * in call order, all sharing one 14dp padding. A PanelScreen should be built once in onCreate
 * before any rows are added, because its constructor replaces whatever content the activity had.
 */
package z.fragment.game_mode.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

import com.melbeto.gamemode.R;

/**
 * Builds the plain layout the panel settings screens share: a toolbar with an up arrow over a
 * scrolling column of rows. Every view gets its own id, because the shared listeners tell the
 * rows apart by id.
 */
public final class PanelScreen {
    public final AppCompatActivity activity;
    public final LinearLayout root;
    public final LinearLayout column;
    private final int padding;

    public PanelScreen(AppCompatActivity activity, int titleRes) {
        this.activity = activity;
        // 14dp in pixels, truncated: at density 2.75 this is 38px. addSwitch and addText use it on
        // all four sides, while add halves it vertically.
        padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        MaterialToolbar toolbar = new MaterialToolbar(activity);
        toolbar.setId(View.generateViewId());
        toolbar.setTitle(titleRes);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(activity);
        column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // The column wraps its content inside the ScrollView, so a list of rows taller than the
        // screen scrolls rather than being squeezed.
        scroll.addView(column, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the scroll area take all the height left below the toolbar.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        activity.setContentView(root);
        // setSupportActionBar throws when the window already supplies an action bar, so activities
        // using this class need a theme without one.
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            // Shows the up arrow, whose click arrives as android.R.id.home in each activity's
            // onOptionsItemSelected.
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.jh);
        }
    }

    public MaterialSwitch addSwitch(int textRes) {
        MaterialSwitch view = new MaterialSwitch(activity);
        view.setId(View.generateViewId());
        view.setText(textRes);
        view.setPadding(padding, padding, padding, padding);
        column.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public TextView addText(int textRes) {
        TextView view = new TextView(activity);
        view.setId(View.generateViewId());
        view.setText(textRes);
        view.setPadding(padding, padding, padding, padding);
        column.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Appends any view as a full-width row and returns the same view, so it can be assigned
     * straight to a field. It keeps an id the caller already set and generates one otherwise. The
     * view's own padding is replaced with 14dp at the sides and 7dp at the top and bottom.
     */
    public <T extends View> T add(T view) {
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        view.setPadding(padding, padding / 2, padding, padding / 2);
        column.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
