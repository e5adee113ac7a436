/*
 * Scroll callback that fades every child of the layout manager back in on each page scroll, but
 * only while a transformer is set.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Locale;

public final class PageTransformListener extends PageChangeCallback {
    public PageTransform transformer;
    public final LinearLayoutManager layoutManager;

    public PageTransformListener(PagerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Scroll state changes need no handling here.
     */
    @Override
    public final void onScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // The transformer is only tested for null, and with none set, scroll events change
        // nothing.
        if (this.transformer != null) {
            LinearLayoutManager manager = this.layoutManager;
            // Walks indices from 0 up to y(), reading a View from x(i) each time.
            for (int i = 0; i < manager.y(); ++i) {
                View view = manager.x(i);
                if (view != null) {
                    androidx.recyclerview.widget.k.O(view);
                    // Each child restarts transparent and visible, then animates to full opacity
                    // over the platform's short animation time.
                    view.setAlpha(0.0f);
                    view.setVisibility(0);
                    ViewPropertyAnimator viewPropertyAnimator = view.animate().alpha(1.0f);
                    Resources resources = view.getResources();
                    viewPropertyAnimator.setDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
                    continue;
                }
                // A null child stops the pass with an exception that names the index and the
                // count.
                throw new IllegalStateException(String.format(Locale.US, "LayoutManager returned a null child at pos %d/%d while transforming pages", new Object[]{i, manager.y()}));
            }
        }
    }
}
