package app.update;

import com.google.android.play.core.appupdate.b_2;

public abstract class AppUpdateHandler extends b_2 {
  /**
   * Subclasses must implement both outcomes; no default is provided.
   */
  public abstract void onUpdateReady();
  public abstract void onUpdateFailed();
}
