package app.crosshair

import android.content.Context
import android.widget.ImageView
import app.ui.legacy.DelegatingHandler

/** The lite crosshair settings window: four fixed shapes and four colours, size, opacity, position. */
class LiteCrosshairController(context: Context, screenWidth: Int, callback: DelegatingHandler?) :
    CrosshairControls(context, screenWidth, callback) {
    val shapeViews: MutableList<ImageView> = ArrayList()
    val colorViews: MutableList<ImageView> = ArrayList()
}
