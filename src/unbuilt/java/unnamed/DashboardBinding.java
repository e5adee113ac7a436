/*
 * Holds direct references to every view of a dashboard screen, so callers reach them through
 * fields instead of lookups. The constructor only stores each argument in its matching field, and
 * getRoot hands back the stored root frame layout. Nothing here looks up, checks or changes a
 * view. The parameter order is therefore the only mapping from views to fields: swapping two
 * arguments of the same type, such as any of the many TextViews, still compiles but binds the
 * wrong view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.melbeto.gamemode.ui.graph.LineGraph;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class DashboardBinding implements CrashEventLogger {
    /**
     * Returned by getRoot. It is the only field whose name differs from its constructor parameter,
     * rootView.
     */
    public final FrameLayout rootLayout;
    public final TextView avgText;
    public final TextView countText;
    /**
     * A LineGraph, an app-specific view type rather than a platform widget, stored as given.
     */
    public final LineGraph lineGraph;
    /**
     * A ListViewRefs holder rather than a single view, kept exactly as passed in.
     */
    public final ListViewRefs statsHolder;
    public final ImageView sortIcon;
    public final FrameLayout iconContainer;
    public final LinearLayout filterLayout;
    public final TextView emptyText;
    public final TextView sortTitle;
    public final TextView sortSubtitle;
    public final ImageButton refreshButton;
    public final TextView fpsText;
    public final TextView tempText;
    public final TextView usageText;
    public final TextView minText;
    /**
     * An androidx NestedScrollView, kept so callers can scroll the dashboard content directly.
     */
    public final NestedScrollView scrollView;
    public final TextView maxText;
    public final TextView modeText;
    public final LinearLayout sortLayout;
    public final MaterialButton filterAllButton;
    public final ImageView closeIcon;
    public final ImageView appIcon;
    public final LinearLayout headerLayout;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * sortToggle and modeToggle are MaterialButtonToggleGroups kept alongside the individual
     * MaterialButton fields. Nothing in this class ties any button to either group.
     */
    public final MaterialButtonToggleGroup sortToggle;
    public final LinearLayout modeLayout;
    public final MaterialButton modeButton;
    /**
     * rangeButtonOne and rangeButtonTwo are separate fields with no shared container reference
     * here. rangeLayout is stored independently.
     */
    public final MaterialButton rangeButtonOne;
    public final ProgressBar progressBar;
    public final MaterialButtonToggleGroup modeToggle;
    public final LinearLayout rangeLayout;
    public final TextView statusText;
    public final MaterialButton rangeButtonTwo;
    public final TextView legendText;
    public final TextView legendSubtitle;
    public final TextView legendFooter;

    /**
     * Takes thirty-eight views in a fixed order and assigns each to one final field. There is no
     * null check, so a missing view stays null in its field until a caller touches it.
     */
    public DashboardBinding(
            FrameLayout rootView,
            TextView avgText,
            TextView countText,
            LineGraph lineGraph,
            ListViewRefs statsHolder,
            ImageView sortIcon,
            FrameLayout iconContainer,
            LinearLayout filterLayout,
            TextView emptyText,
            TextView sortTitle,
            TextView sortSubtitle,
            ImageButton refreshButton,
            TextView fpsText,
            TextView tempText,
            TextView usageText,
            TextView minText,
            NestedScrollView scrollView,
            TextView maxText,
            TextView modeText,
            LinearLayout sortLayout,
            MaterialButton filterAllButton,
            ImageView closeIcon,
            ImageView appIcon,
            LinearLayout headerLayout,
            TextView subtitleText,
            TextView titleText,
            MaterialButtonToggleGroup sortToggle,
            LinearLayout modeLayout,
            MaterialButton modeButton,
            MaterialButton rangeButtonOne,
            ProgressBar progressBar,
            MaterialButtonToggleGroup modeToggle,
            LinearLayout rangeLayout,
            TextView statusText,
            MaterialButton rangeButtonTwo,
            TextView legendText,
            TextView legendSubtitle,
            TextView legendFooter) {
        this.rootLayout = rootView;
        this.avgText = avgText;
        this.countText = countText;
        this.lineGraph = lineGraph;
        this.statsHolder = statsHolder;
        this.sortIcon = sortIcon;
        this.iconContainer = iconContainer;
        this.filterLayout = filterLayout;
        this.emptyText = emptyText;
        this.sortTitle = sortTitle;
        this.sortSubtitle = sortSubtitle;
        this.refreshButton = refreshButton;
        this.fpsText = fpsText;
        this.tempText = tempText;
        this.usageText = usageText;
        this.minText = minText;
        this.scrollView = scrollView;
        this.maxText = maxText;
        this.modeText = modeText;
        this.sortLayout = sortLayout;
        this.filterAllButton = filterAllButton;
        this.closeIcon = closeIcon;
        this.appIcon = appIcon;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.sortToggle = sortToggle;
        this.modeLayout = modeLayout;
        this.modeButton = modeButton;
        this.rangeButtonOne = rangeButtonOne;
        this.progressBar = progressBar;
        this.modeToggle = modeToggle;
        this.rangeLayout = rangeLayout;
        this.statusText = statusText;
        this.rangeButtonTwo = rangeButtonTwo;
        this.legendText = legendText;
        this.legendSubtitle = legendSubtitle;
        this.legendFooter = legendFooter;
    }


    /**
     * Returns the same root instance stored at construction and never creates a view; it is null
     * if null was passed as rootView.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
