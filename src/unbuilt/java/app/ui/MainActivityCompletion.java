/*
 * Update-handler callbacks for MainActivity that only refresh the toolbar binding, when one is
 * set, whether the update fails or becomes ready; unlike IntentLauncher, it starts no activity
 * afterwards.
 */
package app.ui;

import app.rewards.ToolbarBinding;
import app.update.AppUpdateHandler;

import z.activity.MainActivity;

public final class MainActivityCompletion extends AppUpdateHandler {
  public final MainActivity activity;

  public MainActivityCompletion(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  // app.update.AppUpdateHandler
  public final void onUpdateFailed() {
    ToolbarBinding toolbarBinding = this.activity.toolbarHelper;
    if (toolbarBinding != null) {
      toolbarBinding.refresh();
    }
  }

  @Override
  // app.update.AppUpdateHandler
  public final void onUpdateReady() {
    ToolbarBinding toolbarBinding = this.activity.toolbarHelper;
    if (toolbarBinding != null) {
      toolbarBinding.refresh();
    }
  }
}
