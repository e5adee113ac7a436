/*
 * Receives frames from the ScreenCaptureOverlay's ImageReader and queues the newest one, with this
 * listener, as a DispatchTask on the overlay's single-thread executor, so no pixel work runs on
 * the callback thread.
 */
package magnification;

import android.media.Image;
import android.media.ImageReader;

import tasks.DispatchTask;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final ScreenCaptureOverlay capture;

    public ImageAvailableListener(ScreenCaptureOverlay capture) {
        this.capture = capture;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        synchronized (this) {
            Image image = reader.acquireLatestImage();
            // acquireLatestImage returns null when no new frame is ready, and then nothing is
            // queued.
            if (image != null) {
                capture.executor.submit(new DispatchTask(4, this, image));
            }
        }
    }
}
