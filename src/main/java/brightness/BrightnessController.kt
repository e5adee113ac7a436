package brightness

import android.widget.ImageView
import android.widget.TextView

/** The subscription page's views clicks.ClickHandler (kind 2) tells apart: close and restore. */
class BrightnessController(@JvmField val closeImage: ImageView, @JvmField val restoreText: TextView)
