/*
 * Gives each grid position its column span by rebuilding MediaUtils.groupByDate of the fragment's
 * screenshots on every call and checking the entry at that position; 3 equals the span count that
 * ScreenshotsFragment sets.
 */
package app.gallery.screens;

import unnamed.MediaUtils;
import androidx.recyclerview.widget.GridLayoutManager;

import groups.DateGroup;
import app.util2.AppUtils;

public final class ScreenshotSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final ScreenshotsFragment fragment;

    public ScreenshotSpanLookup(ScreenshotsFragment screenshotsFragment) {
        this.fragment = screenshotsFragment;
    }

    // Date headers take the whole row, screenshots a single cell
    @Override
    public final int getSpanSize(int position) {
        return MediaUtils.groupByDate(this.fragment.screenshots).get(position) instanceof DateGroup ? 3 : 1;
    }
}
