package screenshot

import android.graphics.Bitmap
import android.hardware.display.VirtualDisplay
import android.media.ImageReader

/**
 * Takes the first frame the screenshot's virtual display delivers, ends the capture (display and
 * reader), and hands the frame to ScreenshotCapturer.saveBitmap as a bitmap of the screen's size.
 */
class ImageAvailableListener(
    private val capturer: ScreenshotCapturer,
    private val virtualDisplay: VirtualDisplay,
) : ImageReader.OnImageAvailableListener {
    private var done = false

    override fun onImageAvailable(reader: ImageReader) {
        val image = reader.acquireLatestImage() ?: return
        if (done) {
            image.close()
            return
        }
        done = true
        val bitmap: Bitmap
        try {
            val plane = image.planes[0]
            val pixelStride = plane.pixelStride
            // Rows may carry padding past the visible width; the bitmap is made wide enough for
            // whole rows, then cropped back to the image width.
            val rowPadding = plane.rowStride - pixelStride * image.width
            val padded = Bitmap.createBitmap(
                image.width + rowPadding / pixelStride, image.height, Bitmap.Config.ARGB_8888
            )
            padded.copyPixelsFromBuffer(plane.buffer)
            bitmap = Bitmap.createBitmap(padded, 0, 0, image.width, image.height)
        } finally {
            image.close()
            virtualDisplay.release()
            reader.setOnImageAvailableListener(null, null)
            reader.close()
        }
        capturer.saveBitmap(bitmap)
    }
}
