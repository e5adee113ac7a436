package app.crosshair

import android.content.Context
import app.panel.adapter.ColorAdapter
import app.panel.adapter.CrosshairAdapter
import app.ui.legacy.DelegatingHandler

/** The full crosshair settings window: shape and colour lists, size, opacity and position. */
class CrosshairController(context: Context, screenWidth: Int, callback: DelegatingHandler?) :
    CrosshairControls(context, screenWidth, callback) {
    var crosshairSettings: CrosshairAdapter? = null
    var colorSettings: ColorAdapter? = null
}
