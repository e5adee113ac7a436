/*
 * Runs the magnifier as a foreground service. onStartCommand promotes it with a notification and,
 * on the first start that carries a projection result, adds a floating overlay and mirrors the
 * screen into a single-image ImageReader. ImageAvailableRelay passes each frame to onFrame, which
 * copies it into one reused full-screen bitmap, cuts a 130x80 pixel centre crop and posts the crop
 * to the overlay's ImageView on the main thread. Binding returns ServiceBinder; unbinding removes
 * the notification and stops the service, and onDestroy shuts down the crop executor.
 */
package z.service.magnification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.IntentCompat;

import com.melbeto.gamemode.R;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.broadcast.DragTouchListener;
import compat.ConnectionTypeResolver;
import magnification.ImageAvailableRelay;
import magnification.ServiceBinder;
import magnification.VirtualDisplayCallback;

/**
 * The magnifier run inside a media-projection foreground service (needed for screen capture from
 * Android 10 on). It mirrors the screen into an ImageReader and shows a 130x80 centre crop in a
 * draggable floating window. magnification.CaptureController binds it and tears it down.
 */
public class MagnificationService extends Service {
    /**
     * Non-zero, as startForeground requires.
     */
    private static final int NOTIFICATION_ID = 105;
    /**
     * Used both as the channel id and as its visible name.
     */
    private static final String CHANNEL_ID = "MAGNIFIER";

    /** Read by ImageAvailableRelay at each frame. */
    public static int state;

    public final ServiceBinder binder = new ServiceBinder(this);
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View overlayView;
    public ImageView imageView;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    /** Crops the frames ImageAvailableRelay hands over (tasks.DispatchTask kind 5). */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Bitmap bitmap;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Promotion comes before getMediaProjection in startMirroring, because a projection needs
        // a running foreground service of the mediaProjection type, so the two steps cannot be
        // swapped.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, buildNotification(),
                Build.VERSION.SDK_INT >= 29 ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION : 0);
        // A null intent, or one without the data extra, still leaves the service in the
        // foreground, but nothing is shown or captured.
        Intent data = intent == null ? null
                : IntentCompat.getParcelableExtra(intent, "data", Intent.class);
        // A repeated start while a projection exists is ignored, so there is never a second
        // overlay or virtual display.
        if (data != null && mediaProjection == null) {
            showOverlay();
            startMirroring(data);
        }
        // If the process is killed, the system does not recreate the service on its own.
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android 8 on. Creating an existing channel again changes
        // nothing, so this can run on every start.
        if (ConnectionTypeResolver.isAtLeastOreo()) {
            // Low importance shows the notification without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Magnifier Active")
                .setSmallIcon(R.drawable.ld)
                .setOngoing(true)
                .build();
    }

    private void showOverlay() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        overlayView = LayoutInflater.from(this).inflate(R.layout.gg, null);
        imageView = overlayView.findViewById(R.id.sv);
        // FLAG_NOT_FOCUSABLE keeps key input with the window underneath, while the overlay still
        // receives touches on itself.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                ConnectionTypeResolver.overlayType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // TOP|START makes x and y offsets from the top-left corner, so the window starts 100px
        // right and 100px down.
        layoutParams.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        layoutParams.x = 100;
        layoutParams.y = 100;
        overlayView.setOnTouchListener(new DragTouchListener(this, 3));
        windowManager.addView(overlayView, layoutParams);
    }

    private void startMirroring(Intent data) {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // RESULT_OK is passed with the consent intent from the capture prompt. A null return
        // leaves no projection, and mirroring does not start.
        mediaProjection = manager.getMediaProjection(Activity.RESULT_OK, data);
        if (mediaProjection == null) {
            return;
        }
        // Android 14 requires a callback before the projection's display is created.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
        }, new Handler(Looper.getMainLooper()));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Full screen size in pixels. maxImages 1 means the next frame waits until the current one
        // is closed, which onFrame does in its finally block.
        imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels,
                PixelFormat.RGBA_8888, 1);
        // Same size and density as the screen, and AUTO_MIRROR copies the default display's
        // content into the reader's surface.
        virtualDisplay = mediaProjection.createVirtualDisplay("Magnifier", metrics.widthPixels,
                metrics.heightPixels, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), new VirtualDisplayCallback(), null);
        // The listener is registered last, once the display already feeds the reader, and is
        // called on the main thread.
        imageReader.setOnImageAvailableListener(new ImageAvailableRelay(this), new Handler(Looper.getMainLooper()));
    }

    /** Crops the centre 130x80 of the newest frame and shows it (runs on the executor). */
    public void onFrame(Image image) {
        try {
            // RGBA_8888 has a single plane holding all four channels.
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int pixelStride = plane.getPixelStride();
            // Rows can be wider in memory than the image, and padding is the extra bytes per row.
            // At width 1080, pixel stride 4 and row stride 4352, the padding is 32.
            int padding = plane.getRowStride() - pixelStride * image.getWidth();
            // The bitmap is created once and then reused, so every later frame must have the same
            // size as the first.
            if (bitmap == null) {
                // Widening by padding / pixelStride pixels lets copyPixelsFromBuffer read the rows
                // exactly as they are stored. In the example that is 8 extra pixels, giving a
                // bitmap 1088 wide.
                bitmap = Bitmap.createBitmap(image.getWidth() + padding / pixelStride,
                        image.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // Makes the copy start at the buffer's first byte, whatever its current position.
            buffer.rewind();
            bitmap.copyPixelsFromBuffer(buffer);
            // The crop is centred in bitmap pixels: a 1088x2400 bitmap gives left 479 and top
            // 1160.
            int left = (bitmap.getWidth() - 130) / 2;
            int top = (bitmap.getHeight() - 80) / 2;
            Bitmap crop = Bitmap.createBitmap(bitmap, left, top, 130, 80);
            // An ImageView may only be touched on the main thread, so the crop is posted there;
            // the null check covers an overlay that has not been shown.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (imageView != null) {
                    imageView.setImageBitmap(crop);
                }
            });
        } finally {
            // Closing in finally frees the reader's single slot even when copying fails, so later
            // frames keep arriving.
            image.close();
        }
    }

    /** CaptureController unbinds when the magnifier is switched off: the service ends with it. */
    @Override
    public boolean onUnbind(Intent intent) {
        // Removes the ongoing notification along with the foreground state.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        stopSelf();
        // Returning false means onRebind is not called for a later bind.
        return false;
    }

    @Override
    public void onDestroy() {
        // Crops already queued may still finish, but no new ones are accepted.
        executor.shutdown();
        super.onDestroy();
    }
}
