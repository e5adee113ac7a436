package screenshot

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import broadcast.BroadcastUtils
import consent.ConsentParams
import app.audio.ScreenSizeCalculator
import projection.ProjectionState
import reporting.ErrorReporter
import app.prefs.ScreencastPrefs
import app.details.StorageLocations
import z.service.screencast.ScreencastService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Captures one frame through MediaProjection into an ImageReader; ImageAvailableListener handles
 * the image. saveBitmap writes it as a JPEG.
 */
class ScreenshotCapturer
/**
 * Constructor for initializing the ScreenshotCapturer.
 *
 * @param context       The context used for storage and screen metrics.
 * @param serviceHolder The holder of the screencast service.
 */(private val context: Context, private val serviceHolder: ConsentParams) {
    private val prefs: ScreencastPrefs

    /**
     * Saves the provided bitmap as a JPEG screenshot in the storage chosen in the preferences.
     *
     * @param bitmap The bitmap to be saved.
     */
    fun saveBitmap(bitmap: Bitmap) {
        // serviceHolder must hold a ScreencastService, or this cast throws.
        val service = serviceHolder.owner as ScreencastService
        val tmp = prefs.a.getString("screencastScreenshotStorage", "INTERNAL")

        // A null value falls back to INTERNAL, the same default getString uses.
        val loc = StorageLocations.parseLocation(tmp ?: "INTERNAL")
        val storage = StorageLocations.pickVolume(context, loc)
        val dir = storage.screenshotDir()
        val screenshotDirectory = File(dir)

        // Create the directory if it doesn't exist
        if (!screenshotDirectory.exists()) {
            // A failure is only logged. Writing the file below then throws an IOException, which
            // is caught there.
            if (!screenshotDirectory.mkdirs()) {
                Log.e(
                    ScreenshotCapturer::class.java.getSimpleName(),
                    "Failed to create directory: " + screenshotDirectory.absolutePath
                )
            }
        }

        // Create a file for the screenshot
        @Suppress("SpellCheckingInspection") val fileName: String =
            "screenshot_" + System.currentTimeMillis() + ".jpg"
        // The name uses milliseconds, so two captures in the same millisecond would write to the
        // same file.
        val file = File(screenshotDirectory, fileName)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            // 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            Toast.makeText(service, "Screenshot saved!", Toast.LENGTH_SHORT).show()
            // Shows the panel that takeScreenshot may have hidden. controller must be non-null
            // here, or !! throws.
            val controller = service.controller!!
            controller.containerView?.visibility = View.VISIBLE
            val intent = Intent("actionScreencastSnapshot")
            BroadcastUtils.sendBroadcast(service, intent)
        } catch (e: IOException) {
            ErrorReporter.getInstance().recordException(e)
            e.printStackTrace()
            Log.e(ScreenshotCapturer::class.java.getSimpleName(), "saveScreenshot exception occurred")
            Toast.makeText(service, "Error: Taking Screenshot!", Toast.LENGTH_SHORT).show()
            service.controller?.containerView?.visibility = View.VISIBLE
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                Log.e(ScreenshotCapturer::class.java.getSimpleName(), "close exception occurred")
            }
        }
    }

    /**
     * Initiates the process to capture a screenshot.
     * Note: The actual screenshot handling is done in the ImageAvailableListener.
     */
    fun takeScreenshot() {
        val service = serviceHolder.owner as ScreencastService

        val recorder = service.recorder
        val preferenceHolder = service.preferenceHolder

        // Hide the panel while recording or taking a snapshot, as set in the preferences.
        if (recorder != null && recorder.muxerStarted) {
            // Defaults: the panel is kept while recording and hidden for snapshots.
            val hideContainerOnUse = (preferenceHolder
                .a.getBoolean("panelScreencastEnableHideOnRecording", false))
            if (hideContainerOnUse){
                val controller = service.controller
                if (controller != null) controller.containerView?.visibility = View.GONE
            }
        } else {
            val enableHideContainerOnSnapshot =
                (preferenceHolder.a.getBoolean("panelScreencastEnableHideOnSnapshot", true))
            if (enableHideContainerOnSnapshot){
                val controller = service.controller
                if (controller != null) controller.containerView?.visibility = View.GONE
            }
        }


        Log.e(ScreenshotCapturer::class.java.getSimpleName(), "onScreenshotStarted()")
        // Retrieve screen dimensions and density from ScreenSizeCalculator
        val screenSizeCalculator = ScreenSizeCalculator(context)
        val height = screenSizeCalculator.computeFittedSize().height
        val width = screenSizeCalculator.computeFittedSize().width
        val screenDensity = screenSizeCalculator.computeFittedSize().density

        // Create an ImageReader to capture the screen content
        val imageReader = ImageReader.newInstance(
            width,
            height, PixelFormat.RGBA_8888, 1
        )
        val mediaProjection = ProjectionState.getInstance().mediaProjection
        // Without a projection nothing is captured; the reader is closed and the panel hidden
        // above is made visible again.
        if (mediaProjection != null) {
            // Create a virtual display for the MediaProjection
            val virtualDisplay = mediaProjection.createVirtualDisplay(
                "Screenshot", width, height,
                screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.surface, null, null
            )
            // Set the listener for when the image is available
            imageReader.setOnImageAvailableListener(ImageAvailableListener(this, virtualDisplay), null)
        } else {
            imageReader.close()
            service.controller?.containerView?.visibility = View.VISIBLE
            Toast.makeText(service, "Error: Taking Screenshot!", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        init {
            Environment.DIRECTORY_PICTURES
            StorageLocations.PICTURES_DIR
        }
    }

    init {
        this.prefs = ScreencastPrefs()
    }
}
