/*
 * Holds a settings fragment and an integer kind so that code given this object can later call
 * runAction to have the fragment's updateSummaries run; it keeps no other state.
 */
package app.gallery.screens;

public final class ActionDispatcher {
    public final int kind;
    public final ScreencastSettingsFragment target;

    public ActionDispatcher(ScreencastSettingsFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every kind, including 0, ends in target.updateSummaries().
     */
    public void runAction() {
        switch (kind) {
            case 0:
                target.updateSummaries();
                return;
            default:
                target.updateSummaries();
                return;
        }
    }
}
