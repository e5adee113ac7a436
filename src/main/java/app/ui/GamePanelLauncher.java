package app.ui;

import app.dispatch3.LaunchStatusCallback;

import z.activity.MainActivity;

/**
 * Launches a game for MainActivity. The launch flow (the game-panel sheet, the stats dialog or a
 * direct launch through BoostActivity) is the one of its fuller twin LaunchStatusCallback.
 */
public final class GamePanelLauncher {
  public final MainActivity activity;

  public GamePanelLauncher(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  public final void launchGame(String str) {
    new LaunchStatusCallback(this.activity).onChanged(str);
  }
}
