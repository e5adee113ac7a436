/*
 * Update-handler callbacks for MainActivity that refresh the toolbar binding, when one is set, on
 * both failure and readiness; the intent passed in is started only once the update is ready.
 */
package app.ui;

import android.content.Intent;

import app.rewards.ToolbarBinding;
import app.update.AppUpdateHandler;

import z.activity.MainActivity;

public final class IntentLauncher extends AppUpdateHandler {
  public final MainActivity activity;
  public final Intent intent;

  public IntentLauncher(MainActivity mainActivity, Intent intent) {
    this.activity = mainActivity;
    this.intent = intent;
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
    MainActivity mainActivity = this.activity;
    ToolbarBinding toolbarBinding = mainActivity.toolbarHelper;
    if (toolbarBinding != null) {
      toolbarBinding.refresh();
    }
    // Runs after the refresh; on failure this class drops the intent without launching it.
    mainActivity.startActivity(this.intent);
  }
}
