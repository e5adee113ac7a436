/*
 * Keeps the MainActivity it is built with and declares no methods itself.
 */
package app.ui;

import z.activity.MainActivity;

public final class AppUpdateListener extends com.google.android.play.core.appupdate.b_2 {
  public final MainActivity activity;

  public AppUpdateListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }
}
