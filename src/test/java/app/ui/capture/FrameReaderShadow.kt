package app.ui.capture

import android.media.ImageReader
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowImageReader

/**
 * Robolectric's image reader, keeping the surface it hands out, so a test can put a frame on it
 * as a phone's display would when a virtual display mirrors the screen into it.
 */
@Implements(ImageReader::class)
class FrameReaderShadow : ShadowImageReader() {
    @Implementation
    override fun nativeGetSurface(): Surface = super.nativeGetSurface().also { last = it }

    companion object {
        @JvmStatic
        var last: Surface? = null
    }
}
