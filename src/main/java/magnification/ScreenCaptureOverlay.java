/*
 * Mirrors a small centre crop of the screen in a floating window. The constructor builds the
 * overlay and adds it at once. startCapture gets a MediaProjection from the consent Intent, sends
 * a full-screen virtual display into an ImageReader and registers ImageAvailableListener. That
 * listener queues frames on the single-thread executor, where onImageAvailable copies each one
 * into a reused bitmap, crops the centre 130 by 80 pixels and posts the crop to the main thread.
 * stopCapture releases everything and closes the reader on that same executor.
 */
package magnification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melbeto.gamemode.R;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.capture.CaptureSession;

import tasks.DispatchTask;

import app.broadcast.DragTouchListener;

public final class ScreenCaptureOverlay extends CaptureSession {
    public final Context context;
    public final View overlayView;
    public final ImageView imageView;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public VirtualDisplay virtualDisplay;
    /**
     * With a single thread, frame copies and the reader's close run one at a time and in the order
     * they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public MediaProjection projection;
    public ImageReader imageReader;
    /**
     * Created from the first frame, including its row padding, and reused afterwards, so later
     * frames must have the same size.
     */
    public Bitmap bitmap;

    public ScreenCaptureOverlay(final Context context) {
        super(0);
        this.context = context;
        this.windowManager = (WindowManager) this.context.getSystemService("window");
        this.overlayView = LayoutInflater.from(this.context).inflate(R.layout.gg, (ViewGroup) null);
        this.imageView = (ImageView) this.overlayView.findViewById(R.id.sv);
        (this.layoutParams = new WindowManager.LayoutParams(-2, -2, 2038, 8, -3)).gravity = 8388659;
        this.layoutParams.x = 100;
        this.layoutParams.y = 100;
        this.overlayView.setOnTouchListener(new DragTouchListener(this, 2));
        // The window is added in the constructor, so the overlay shows before any capture starts
        // and stays until stopCapture removes it.
        this.windowManager.addView(this.overlayView, this.layoutParams);
    }

    public static void onImageAvailable(final ScreenCaptureOverlay overlay, final Image image) {
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        final int pixelStride = planes[0].getPixelStride();
        final int rowStride = planes[0].getRowStride();
        // Row padding in bytes beyond the visible width
        final int n = rowStride - pixelStride * image.getWidth();
        // The bitmap is widened by padding/pixelStride pixels so that copyPixelsFromBuffer, which
        // expects packed rows, reads the padded buffer row by row. For example, width 1080,
        // pixelStride 4 and rowStride 4352 give 32 bytes of padding and a bitmap 1088 pixels wide.
        if (overlay.bitmap == null) {
            overlay.bitmap = Bitmap.createBitmap(image.getWidth() + n / pixelStride, image.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // Rewinds so the copy starts at the first byte, whatever the buffer's current position.
        buffer.rewind();
        overlay.bitmap.copyPixelsFromBuffer(buffer);
        // These offsets centre the crop; a 1088 by 2400 bitmap gives x = 479 and y = 1160. A
        // bitmap smaller than 130 by 80 gives negative offsets, and createBitmap then throws.
        final int n2 = (overlay.bitmap.getWidth() - 130) / 2;
        final int n3 = (overlay.bitmap.getHeight() - 80) / 2;
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(overlay.bitmap, n2, n3, 130, 80), 130, 80, true);
        // Posted to the main looper so that any view update happens on the UI thread.
        new Handler(Looper.getMainLooper()).post(new DispatchTask(3, overlay, scaledBitmap));
        // The reader was created with room for one image, so it cannot deliver another frame until
        // this close runs.
        image.close();
    }

    @Override
    public void startCapture(final Intent dataIntent) {
        // Needs the data Intent returned by the screen-capture consent request; the result code is
        // passed as a fixed -1.
        this.projection = ((MediaProjectionManager) this.context.getSystemService("media_projection")).getMediaProjection(-1, dataIntent);
        final DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        final int widthPixels = displayMetrics.widthPixels;
        final int heightPixels = displayMetrics.heightPixels;
        final int densityDpi = displayMetrics.densityDpi;
        // The reader matches the display's pixel size and holds at most one image at a time.
        this.imageReader = ImageReader.newInstance(widthPixels, heightPixels, 1, 1);
        this.virtualDisplay = this.projection.createVirtualDisplay("ScreenCapture", widthPixels, heightPixels, densityDpi, 16, this.imageReader.getSurface(), null, null);
        // Callbacks arrive on the main looper, and the listener moves the pixel work onto the
        // executor.
        this.imageReader.setOnImageAvailableListener(new ImageAvailableListener(this), new Handler(Looper.getMainLooper()));
    }

    @Override
    public void stopCapture() {
        // The display is released before the projection stops, and the reader is closed last so it
        // is not closed while still feeding the display.
        if (this.virtualDisplay != null) {
            this.virtualDisplay.release();
            this.virtualDisplay = null;
        }
        if (this.projection != null) {
            this.projection.stop();
            this.projection = null;
        }
        if (this.imageReader != null) {
            // Closed on the executor, after the frame it may be copying.
            this.executor.execute(this.imageReader::close);
        }
        // overlayView is never null here; removeView throws when the view is not attached, for
        // example on a second stop, and that exception is ignored.
        try {
            if (this.overlayView != null) {
                this.windowManager.removeView(this.overlayView);
            }
        } catch (final Exception ex) {
        }
    }
}
