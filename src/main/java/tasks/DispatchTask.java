package tasks;

import android.graphics.Bitmap;
import android.media.Image;

import magnification.ImageAvailableListener;
import magnification.ScreenCaptureOverlay;
import z.service.magnification.MagnificationService;

/**
 * The magnifier's frame pipeline steps. Kind 4 runs on the overlay's executor: it crops the new
 * frame (payload, an Image) for the overlay of the listener (target). Kind 3 runs on the main
 * thread: it shows the cropped bitmap (payload) in the overlay (target). Kind 5 runs on
 * MagnificationService's executor: the service (target) crops and shows the new frame (payload).
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ScreenCaptureOverlay.onImageAvailable(((ImageAvailableListener) target).capture, (Image) payload);
        } else if (kind == 5) {
            ((MagnificationService) target).onFrame((Image) payload);
        } else {
            ((ScreenCaptureOverlay) target).imageView.setImageBitmap((Bitmap) payload);
        }
    }
}
