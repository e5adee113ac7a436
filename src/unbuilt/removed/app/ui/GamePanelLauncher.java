// Original src/wip/java/app/ui/GamePanelLauncher.java (group mode), kept as a record. Its dialogs
// (dialog.GamePanelDialog, dialog.GameStatsDialog), base launch.LaunchListener, callback.ActionCallback and
// app.controlpanel.DelegatingClickListener exist nowhere; the same launch flow stands in its fuller twin
// app/dispatch3/LaunchStatusCallback.kt (codemap: SAME-AS), to which launchGame now hands over.
package app.ui;

import app.controlpanel.ControlPanelClickListener;
import app.controlpanel.DelegatingClickListener;

import callback.ActionCallback;

import dialog.GamePanelDialog;
import dialog.GameStatsDialog;

import launch.LaunchListener;

import z.activity.MainActivity;

public final class GamePanelLauncher extends LaunchListener {
  public final MainActivity activity;

  public GamePanelLauncher(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  /**
   * With the game panel off, GamePanelDialog is always shown; with it on, the game launches
   * directly or through the stats dialog.
   */
  public final void launchGame(String str) {
    ControlPanelClickListener controlPanelClickListener = new ControlPanelClickListener(5, this, str);
    MainActivity mainActivity = this.activity;
    if (mainActivity.prefs.preferences.getBoolean("enableGamePanel", false)) {
      // A null package, or the direct-launch marker while direct launch is enabled (default true),
      // launches at once.
      if (str == null || (str.equals("direct.launch") && mainActivity.prefs.preferences.getBoolean("enableGameLauncherDirectLaunch", true))) {
        controlPanelClickListener.onClick(null);
        return;
      } else if (!mainActivity.prefs.preferences.getBoolean("enableGameLauncherStats", false)) {
        controlPanelClickListener.onClick(null);
        return;
      } else {
        GameStatsDialog statsDialog = new GameStatsDialog(mainActivity, new DelegatingClickListener(controlPanelClickListener, 28));
        // The dialog becomes the activity's overlay, and the package is set on both dialog and
        // state before show.
        mainActivity.overlayController = statsDialog;
        statsDialog.host = mainActivity;
        statsDialog.packageName = str;
        statsDialog.state.packageName = str;
        statsDialog.show(mainActivity.getSupportFragmentManager(), "this");
        return;
      }
    }
    GamePanelDialog panelDialog = new GamePanelDialog(mainActivity, new ActionCallback(this, 29, controlPanelClickListener, false));
    panelDialog.packageName = str;
    panelDialog.state.packageName = str;
    panelDialog.show(mainActivity.getSupportFragmentManager(), "this");
  }
}
