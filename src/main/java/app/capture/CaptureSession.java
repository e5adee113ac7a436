package app.capture;

import android.content.Intent;

/**
 * A screen-capture feature driven by a projection consent: the magnifier, either in-process
 * (magnification.ScreenCaptureOverlay) or inside MagnificationService (magnification.CaptureController).
 */
public abstract class CaptureSession {
    public final int kind;

    protected CaptureSession(int kind) {
        this.kind = kind;
    }

    /** Starts capturing from the consent result data (Activity.RESULT_OK). */
    public abstract void startCapture(Intent dataIntent);

    /** Stops capturing and removes what the capture shows. */
    public abstract void stopCapture();
}
