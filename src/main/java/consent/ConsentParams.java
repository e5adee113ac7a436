package consent;

import android.widget.Button;

import com.melbeto.gamemode.R;

import app.ui.capture.ScreencastFragment;

/**
 * Small owner-bound callback; kind says what owner is. Kind 6: owner is the ScreencastService a
 * ScreenshotCapturer works for. Kind 23: owner is the Recorder tab (ScreencastFragment), whose
 * start button follows the screencast status codes.
 */
public final class ConsentParams {
    public final Object owner;
    public final int kind;

    public ConsentParams(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Kind 23. Codes 1 (started), 3 (panel shown), 5 (paused) and 6 (resumed) mean a recording is
     * under way, so the button offers Stop; 0 (service ended), 7 (stopped) and others offer Start.
     */
    public void onScreencastStatus(int code) {
        ScreencastFragment fragment = (ScreencastFragment) owner;
        Button button = fragment.getStartButton();
        if (button == null) {
            return;
        }
        boolean recording = code == 1 || code == 3 || code == 5 || code == 6;
        button.setText(recording ? R.string.recsvc_stop_recording : R.string.recsvc_start_recording);
    }
}
