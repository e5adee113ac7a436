/*
 * Adapts a Runnable to spatializer state callbacks: whenever availability or enablement changes,
 * the same action runs, whatever flag changed and whatever its new value.
 */
package unnamed;

import android.media.Spatializer;

public final class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener {
    public final Runnable action;

    public SpatializerStateListener(Runnable runnable) {
        this.action = runnable;
    }

    public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean z) {
        this.action.run();
    }

    public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean z) {
        this.action.run();
    }
}
