/*
 * Serves several MyGamesFragment buttons with one click listener class, and the action byte picks
 * the behaviour. Action 0 dismisses the control panel and empties and hides the service frame.
 * Action 1 opens the app list, with an interstitial ad shown first when one is ready and the user
 * is not premium. Action 2 builds and shows the launcher's popup menu. Any other value toggles the
 * performance-stats panel. Shared state lives on the fragment: the open popup in activeDialog, the
 * stats flag and the preferences.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.fragment.game_launcher.fragment.mygames.AppListActivity;
import com.melbeto.gamemode.service.OverlayService;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the onClick branch; every value other than 0, 1 and 2 takes the stats-toggle branch.
     */
    public final byte action;
    public final MyGamesFragment fragment;

    public ActionClickListener2(MyGamesFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        MyGamesFragment fragment = this.fragment;
        switch (action) {
            case 0:
                // The overlay service is told to drop the panel by broadcast, then the frame loses
                // its children and is hidden (8 is View.GONE).
                ServiceCommands.sendPackageBroadcast(fragment.getHostActivity(), "dismiss_control_panel");
                ViewGroup viewGroup = fragment.serviceFrame;
                viewGroup.getClass();
                viewGroup.removeAllViews();
                View view2 = fragment.serviceFrame;
                view2.getClass();
                view2.setVisibility(8);
                return;
            case 1:
                InterstitialAdManager interstitialAdManager = InterstitialAdManager.instance;
                if (interstitialAdManager != null) {
                    // With no ad ready, or for a premium user, AppListActivity starts directly.
                    // Otherwise an InterstitialCallback built with byte 1 receives the ad's
                    // outcome, and the overlay is hidden before the ad is shown.
                    if (interstitialAdManager.isAdReady() && !fragment.prefs.getBillingPrefs().isPremium()) {
                        interstitialAdManager.setShowCallback(new InterstitialCallback(fragment, (byte) 1));
                        int serviceState = OverlayService.initState;
                        ServiceCommands.sendPackageBroadcast(fragment.getHostActivity(), "actionHideOverlay");
                        interstitialAdManager.show(fragment.getHostActivity());
                        return;
                    }
                    fragment.getHostActivity().startActivity(new Intent(fragment.getHostActivity(), AppListActivity.class));
                    return;
                }
                // If the interstitial manager singleton was never created, the click only logs and
                // nothing opens.
                Logger2.error("InterstitialAds not initialized");
                return;
            case 2:
                // A stored layout of 1 means the list is showing, so the first menu item offers
                // the grid. Any other value, including the default 0, offers the list.
                boolean z = ((SharedPreferences) fragment.prefs.preferences).getInt("gameLauncherAppListLayout", 0) == 1;
                RequestBuilder2 requestBuilder2 = fragment.activeDialog;
                // A popup from an earlier click that is still showing is dismissed, so this
                // fragment keeps at most one menu open.
                if (requestBuilder2 != null) {
                    MenuPopupHelper menuPopupHelper = (MenuPopupHelper) requestBuilder2.headers;
                    if (menuPopupHelper.isShowing()) {
                        menuPopupHelper.popup.dismiss();
                    }
                }
                RequestBuilder2 requestBuilder2_ = new RequestBuilder2(fragment.requireContext(), view);
                MenuPopupHelper menuPopupHelper2 = (MenuPopupHelper) requestBuilder2_.headers;
                Menu menu = (MenuBuilder) requestBuilder2_.url;
                // Stored before showing, so the next click can find this popup and dismiss it.
                fragment.activeDialog = requestBuilder2_;
                menu.add(0, R.id.switchLyt, 0, z ? R.string.show_grid : R.string.show_list)
                        .setIcon(z ? R.drawable.ic_dots_grid : R.drawable.ic_list);
                menu.add(0, R.id.gamelauncher_settings, 1, R.string.settings).setIcon(R.drawable.ic_settings);
                // Icons are forced on both through the helper flag and on a popup that already
                // exists, since that popup would not pick up the flag by itself.
                menuPopupHelper2.forceShowIcon = true;
                ListPopup listPopup = menuPopupHelper2.popup;
                if (listPopup != null) {
                    listPopup.setForceShowIcon(true);
                }
                // Item clicks go to GameLauncherMenuListener, and a SwitchedCallback built with
                // byte 16 also holds this builder.
                requestBuilder2_.body = new GameLauncherMenuListener(fragment);
                requestBuilder2_.tags = new SwitchedCallback(fragment, requestBuilder2_, (byte) 16);
                if (menuPopupHelper2.isShowing()) {
                    return;
                }
                // Without an anchor view the menu is not shown and the click only logs.
                if (menuPopupHelper2.anchorView == null) {
                    Logger2.error("MenuPopupHelper cannot be used without an anchor");
                    return;
                }
                menuPopupHelper2.showPopup(0, 0, false, false);
                return;
            default:
                // The toggled flag is saved right away so it outlives the fragment, then
                // setStatsExpanded(true) and updateStats() refresh the panel.
                fragment.statsExpanded = !fragment.statsExpanded;
                ((SharedPreferences.Editor) fragment.prefs.editor).putBoolean("gameLauncherPerformanceStatsExpanded", fragment.statsExpanded).apply();
                fragment.setStatsExpanded(true);
                fragment.updateStats();
                return;
        }
    }
}
