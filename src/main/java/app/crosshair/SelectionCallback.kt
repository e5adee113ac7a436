package app.crosshair

import app.panel.adapter.CrosshairSelectionListener

/**
 * Applies a choice of the full crosshair window to the crosshair. Kind 0 takes shapes, kind 1
 * colours.
 */
class SelectionCallback(val controls: CrosshairController, val kind: Int) :
    CrosshairSelectionListener, CrosshairRenderer {

    private fun manager(): CrosshairOverlayManager? =
        controls.callback?.target as? CrosshairOverlayManager

    override fun onDrawableSelected(drawableRes: Int) {
        if (kind == 0) manager()?.getCrosshairView()?.setImageResource(drawableRes)
    }

    override fun setColor(color: Int) {
        if (kind == 1) manager()?.getCrosshairView()?.setColorFilter(color)
    }
}
