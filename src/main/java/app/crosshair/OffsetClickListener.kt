package app.crosshair

import android.view.View

/**
 * The position panel's D-pad: the arrows move the crosshair by the step, the centre button puts
 * it back in the middle of the screen, and minus/plus change the step (at least 1 px). Kind 0
 * serves the full window, any other kind the lite one; both work the same.
 */
class OffsetClickListener(
    val controls: CrosshairControls,
    val upButton: View,
    val downButton: View,
    val leftButton: View,
    val rightButton: View,
    val centerButton: View,
    val decreaseButton: View,
    val increaseButton: View,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val handler = controls.callback ?: return
        val manager = handler.target as? CrosshairOverlayManager ?: return
        val step = controls.dotCount.toFloat()
        when (view.id) {
            upButton.id -> handler.setPositionY(manager.y - step)
            downButton.id -> handler.setPositionY(manager.y + step)
            leftButton.id -> handler.setPositionX(manager.x - step)
            rightButton.id -> handler.setPositionX(manager.x + step)
            centerButton.id -> {
                handler.setPositionX(0f)
                handler.setPositionY(0f)
            }
            decreaseButton.id, increaseButton.id -> {
                val next = if (view.id == increaseButton.id) controls.dotCount + 1 else controls.dotCount - 1
                controls.preferences.setDPadStepOffset(maxOf(1, next))
                controls.dotCount = controls.preferences.getDPadStepOffset()
                controls.stepLabel?.text = controls.dotCount.toString()
            }
        }
        controls.updatePositionText()
    }
}
