package app.crosshair

import android.view.View
import android.widget.CompoundButton

/**
 * The crosshair switch of the settings window: on shows the crosshair and enables the sliders
 * and buttons, off hides it (the window stays) and disables them. Kind 0 serves the full window,
 * any other kind the lite one.
 */
class CrosshairCheckListener(
    val controls: CrosshairControls,
    val switchButton: View,
    val resetButton: View,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val manager = controls.callback?.target as? CrosshairOverlayManager
        if (isChecked) manager?.show() else manager?.hide(false)
        controls.sizeSeekBar?.isEnabled = isChecked
        controls.opacitySeekBar?.isEnabled = isChecked
        switchButton.isEnabled = isChecked
        resetButton.isEnabled = isChecked
    }
}
