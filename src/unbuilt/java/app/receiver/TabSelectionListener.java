/*
 * Tab-selection callback whose kind code decides how the chosen tab's position is applied to
 * target. Kind 0 switches a screencast panel's pager and records the current page and
 * action-button mode; kind 1 sets a PagerView's current item; every other kind passes the position
 * to a ViewPager2.
 */
package app.receiver;

import N1.PagerView;

import androidx.viewpager2.widget.ViewPager2;

import l3.TabEntry;
import l3.TabSelectedCallback;

/**
 * The target must match the type its kind expects, or the cast in onSelected throws.
 */
public final class TabSelectionListener implements TabSelectedCallback {
    public final Object target;
    public final int kind;

    public TabSelectionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSelected(TabEntry tab) {
        switch (this.kind) {
            case 0:
                ScreencastPanel screencastPanel = (ScreencastPanel) target;
                int position = tab.position;
                screencastPanel.pager.d(position, false);
                if (position == 0) {
                    screencastPanel.currentPage = screencastPanel.firstPage;
                    screencastPanel.actionButton.setMode(0);
                    return;
                } else {
                    // Positions above 2 leave currentPage unchanged yet still switch the button to
                    // mode 1.
                    if (position == 1) {
                        screencastPanel.currentPage = screencastPanel.session;
                    } else if (position == 2) {
                        screencastPanel.currentPage = screencastPanel.thirdPage;
                    }
                    screencastPanel.actionButton.setMode(1);
                    return;
                }
            case 1:
                ((PagerView) this.target).setCurrentItem(tab.position);
                return;
            default:
                ((ViewPager2) this.target).d(tab.position, true);
                return;
        }
    }
}
