package app.monitor

import app.controls.SeekParams
import app.crosshair.CrosshairControls
import app.crosshair.CrosshairOverlayManager
import overlay.OverlayView
import z.ui.indicatorSeekbar.IndicatorSeekBar
import z.ui.indicatorSeekbar.OnSeekChangeListener

/**
 * Sliders of the overlays. Kinds 1 (full) and 2 (lite): the crosshair window's size slider
 * scales the crosshair, its opacity slider (0..255) sets the crosshair's alpha. Kind 5: the
 * touch-lock brightness slider (0..100) lightens the dim layer, 100 meaning no dimming.
 */
class SeekListener(val target: Any, val kind: Int) : OnSeekChangeListener {
    override fun onSeeking(params: SeekParams) {
        when (kind) {
            1, 2 -> {
                val controls = target as CrosshairControls
                val manager = controls.callback?.target as? CrosshairOverlayManager ?: return
                if (params.seekBar === controls.sizeSeekBar) {
                    manager.setScaleFactor(params.progress)
                } else if (params.seekBar === controls.opacitySeekBar) {
                    manager.getCrosshairView().imageAlpha = params.progress.coerceIn(0, 255)
                }
            }
            5 -> {
                val lock = target as OverlayView
                lock.dimView?.alpha = 1f - params.progress.coerceIn(0, 100) / 100f
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
}
