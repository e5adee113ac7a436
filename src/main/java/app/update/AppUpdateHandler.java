package app.update;

/**
 * The outcome of InterstitialAdapter's ad: ready once it shows, failed when it cannot load or show
 * or is dismissed.
 */
public abstract class AppUpdateHandler {
  /**
   * Subclasses must implement both outcomes; no default is provided.
   */
  public abstract void onUpdateReady();
  public abstract void onUpdateFailed();
}
