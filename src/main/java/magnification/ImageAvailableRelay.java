/*
 * Does the same hand-off for a MagnificationService. Each callback takes the newest frame from the
 * reader and submits a DispatchTask holding the service and the image to the service's executor.
 */
package magnification;

import android.media.Image;
import android.media.ImageReader;

import tasks.DispatchTask;

import z.service.magnification.MagnificationService;

public final class ImageAvailableRelay implements ImageReader.OnImageAvailableListener {
    public final MagnificationService service;

    public ImageAvailableRelay(MagnificationService s) {
        service = s;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        int i = MagnificationService.state;
        Image image = reader.acquireLatestImage();
        // When no new frame is ready the call returns null and nothing is submitted, so an empty
        // callback costs nothing.
        if (image != null) {
            MagnificationService service = this.service;
            service.executor.submit(new DispatchTask(5, service, image));
        }
    }
}
