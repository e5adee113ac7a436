package app.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.receiver.ScreencastPanel;
import app.ui.elnelor.ControlPanelFragment;

import gamepanel.GamePanelFragment;

import panel.GamePanelState;

import z.activity.MainActivity;

public final class MainPagerAdapter extends FragmentStateAdapter {
  public final MainActivity activity;

  /**
   * The first activity is kept for fragment wiring; the second is the host passed to
   * FragmentStateAdapter.
   */
  public MainPagerAdapter(MainActivity mainActivity, MainActivity mainActivity2) {
    super(mainActivity2);
    this.activity = mainActivity;
  }

  @Override
  public final Fragment createFragment(int i) {
    MainActivity mainActivity = this.activity;
    if (i == 0) {
      ControlPanelFragment controlPanelFragment = new ControlPanelFragment(mainActivity, mainActivity.listener);
      mainActivity.remoteController = controlPanelFragment;
      return controlPanelFragment;
    }
    if (i == 1) {
      ScreencastPanel screencastPanel = new ScreencastPanel(mainActivity);
      mainActivity.secondaryFragment = screencastPanel;
      return screencastPanel;
    }
    if (i == 2) {
      GamePanelFragment gamePanelFragment = new GamePanelFragment();
      mainActivity.gamePanelFragment = gamePanelFragment;
      return gamePanelFragment;
    }
    if (i != 3) {
      return null;
    }
    GamePanelState gamePanelState = new GamePanelState(mainActivity, new CallbackDispatcher(this, 0));
    mainActivity.controlPanelFragment = gamePanelState;
    return gamePanelState;
  }

  @Override
  public final int getItemCount() {
    // Must match the four positions handled in createFragment.
    return 4;
  }
}
