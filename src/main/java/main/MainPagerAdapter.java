/*
 * Supplies a ViewPager2 with four pages and stores each newly created page fragment on a field of
 * a MainActivity so the activity can reach it directly. Positions 0 to 3 give the home,
 * screencast, server list and game mode panel fragments.
 */
package main;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.home.HomeFragment;
import app.panel.GameModePanelFragment;
import app.ui.capture.ScreencastFragment;
import app.ui.servers.ServerListFragment;

import z.activity.MainActivity;

public final class MainPagerAdapter extends FragmentStateAdapter {
  public final MainActivity activity;

  /**
   * The first activity is kept for fragment wiring; the second is the host passed to
   * FragmentStateAdapter.
   */
  public MainPagerAdapter(MainActivity mainActivity, MainActivity mainActivity2) {
    // FragmentStateAdapter takes its fragment manager and lifecycle from this host activity.
    super(mainActivity2);
    this.activity = mainActivity;
  }

  @Override
  public final Fragment createFragment(int i) {
    MainActivity mainActivity = this.activity;
    // Each call builds a new fragment and overwrites the matching activity field, so that field
    // holds the most recently created instance for its position.
    if (i == 0) {
      HomeFragment homeFragment = new HomeFragment(mainActivity, null);
      mainActivity.homeFragment = homeFragment;
      return homeFragment;
    }
    if (i == 1) {
      ScreencastFragment screencastFragment = new ScreencastFragment(mainActivity);
      mainActivity.screencastFragment = screencastFragment;
      return screencastFragment;
    }
    if (i == 2) {
      ServerListFragment serverListFragment = new ServerListFragment();
      mainActivity.serverListFragment = serverListFragment;
      return serverListFragment;
    }
    // With getItemCount returning 4, the pager only asks for positions 0 to 3.
    if (i != 3) {
      return null;
    }
    GameModePanelFragment gameModePanelFragment = new GameModePanelFragment();
    mainActivity.gameModePanelFragment = gameModePanelFragment;
    return gameModePanelFragment;
  }

  @Override
  public final int getItemCount() {
    // Must match the four positions handled in createFragment.
    return 4;
  }
}
