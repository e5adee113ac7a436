/*
 * Computes a video size from the display's real pixel size and density, capped by the frame size
 * of the high-quality camcorder profile. The screen size is returned as is when no profile is
 * available or the profile already fits it. Otherwise one side is set to the profile's limit and
 * the other is scaled to keep the screen's aspect ratio.
 */
package app.audio

import android.content.Context
import android.content.res.Configuration
import android.media.CamcorderProfile
import android.util.DisplayMetrics
import android.view.WindowManager
import app.encoder.VideoSize

class ScreenSizeCalculator(
    val context: Context) {

    fun computeFittedSize(): VideoSize {
        val metrics = DisplayMetrics()

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(metrics)
        val realWidth = metrics.widthPixels
        val realHeight = metrics.heightPixels
        val density = metrics.densityDpi

        val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val profile = CamcorderProfile.get(CAM_PROFILE_QUALITY)
        // A missing profile gives -1 for both sides, and only that case skips the profile cap.
        val videoWidth = profile?.videoFrameWidth ?: -1
        val videoHeight = profile?.videoFrameHeight ?: -1

        // Screen size scaled to 100 %
        val width = realWidth * 100 / 100
        val height = realHeight * 100 / 100
        if (videoWidth == -1 && videoHeight == -1) {
            return VideoSize(width, height, density)
        }
        // In portrait the profile's width and height are swapped so that they line up with the
        // screen's axes.
        val profileWidth = if (isLandscape) videoWidth else videoHeight
        val profileHeight = if (isLandscape) videoHeight else videoWidth
        if (profileWidth >= width && profileHeight >= height) {
            return VideoSize(width, height, density)
        }

        // Fit one side to the camcorder profile and keep the screen's aspect ratio
        return if (height * profileWidth >= width * profileHeight) {
            VideoSize(width * profileHeight / height, profileHeight, density)
        } else {
            VideoSize(profileWidth, height * profileWidth / width, density)
        }
    }

    companion object {
        private const val CAM_PROFILE_QUALITY = CamcorderProfile.QUALITY_HIGH
    }
}
