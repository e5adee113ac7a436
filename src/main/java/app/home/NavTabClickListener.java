/*
 * Click listener that switches a BottomNavigationView to the tab it was built with. Each instance
 * carries its own tabIndex and a reference to the shared view, so one class serves every tab
 * button.
 */
package app.home;

import android.view.View;

import z.fragment.game_launcher.BottomNavigationView;

public final class NavTabClickListener implements View.OnClickListener {
    public final int tabIndex;
    public final BottomNavigationView navView;

    public NavTabClickListener(BottomNavigationView bottomNavigationView, int tabIndex) {
        this.tabIndex = tabIndex;
        this.navView = bottomNavigationView;
    }

    @Override
    public final void onClick(View view) {
        int tabIndex = this.tabIndex;
        BottomNavigationView bottomNavigationView = this.navView;
        // Indexes 0, 1 and 2 select those same tabs. Any other value, whether negative or above 2,
        // selects tab 3, so an out-of-range index never reaches selectTab unchanged.
        switch (tabIndex) {
            case 0:
                int ignored0 = BottomNavigationView.defaultTab;
                bottomNavigationView.selectTab(0);
                return;
            case 1:
                int ignored1 = BottomNavigationView.defaultTab;
                bottomNavigationView.selectTab(1);
                return;
            case 2:
                int ignored2 = BottomNavigationView.defaultTab;
                bottomNavigationView.selectTab(2);
                return;
            default:
                int ignored3 = BottomNavigationView.defaultTab;
                bottomNavigationView.selectTab(3);
                return;
        }
    }
}
