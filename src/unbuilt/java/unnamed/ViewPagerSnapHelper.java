/*
 * Keeps the ViewPager2 it was built for and returns the base class's snap view for each layout
 * manager it is given.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * SnapHelper для ViewPager2
 */
public final class ViewPagerSnapHelper extends SnapHelperBase {
    public final ViewPager2 viewPager;

    public ViewPagerSnapHelper(final ViewPager2 viewPager) {
        super();
        this.viewPager = viewPager;
    }

    @Override
    public final View findSnapView(final androidx.recyclerview.widget.k layoutManager) {
        final Object snappableAdapter = viewPager.n.b;
        return super.findSnapView(layoutManager);
    }
}
