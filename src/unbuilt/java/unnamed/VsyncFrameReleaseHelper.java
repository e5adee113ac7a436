/*
 * Tracks the default display's vsync: enabling registers for display changes, starts a
 * Choreographer frame callback and derives the vsync period from the refresh rate, while each
 * frame records its time and schedules the next sample half a second later. Disabling undoes the
 * registrations and resets both values to the same sentinel used when no display is found.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;

public final class VsyncFrameReleaseHelper extends FrameReleaseBase implements Choreographer.FrameCallback {

    public VsyncFrameReleaseHelper(Choreographer choreographer, DisplayManager displayManager) {
        super(choreographer, displayManager);
    }

    @Override
    public final void onEnable() {
        displayManager.registerDisplayListener(this, Constants.createHandler(null));
        // Removing before posting keeps at most one pending callback for this object.
        choreographer.removeFrameCallback(this);
        choreographer.postFrameCallback(this);
        Display defaultDisplay = displayManager.getDisplay(0);
        long vsyncPeriodNs;
        if (defaultDisplay != null) {
            // A 60 Hz display gives 1e9 / 60, truncated to 16666666 ns.
            vsyncPeriodNs = (long) (1E09 / defaultDisplay.getRefreshRate());
        } else {
            ArgumentChecks.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            vsyncPeriodNs = -9223372036854775807L;
        }
        this.vsyncPeriodNs = vsyncPeriodNs;
    }

    @Override
    public final void onDisable() {
        displayManager.unregisterDisplayListener(this);
        choreographer.removeFrameCallback(this);
        lastFrameTimeNs = -9223372036854775807L;
        vsyncPeriodNs = -9223372036854775807L;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        lastFrameTimeNs = frameTimeNanos;
        choreographer.removeFrameCallback(this);
        // Reposting with a 500 ms delay samples frame times twice a second instead of every frame.
        choreographer.postFrameCallbackDelayed(this, 500L);
    }

    @Override
    public void onDisplayChanged(int displayId) {
        // Only display 0, the default display, triggers a recomputation.
        if (displayId == 0) {
            choreographer.removeFrameCallback(this);
            choreographer.postFrameCallback(this);
            Display defaultDisplay = displayManager.getDisplay(0);
            long vsyncPeriodNs;
            if (defaultDisplay != null) {
                vsyncPeriodNs = (long) (1E09 / defaultDisplay.getRefreshRate());
            } else {
                ArgumentChecks.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
                vsyncPeriodNs = -9223372036854775807L;
            }
            this.vsyncPeriodNs = vsyncPeriodNs;
        }
    }
}
