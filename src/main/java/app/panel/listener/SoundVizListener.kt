/*
 * Carries colour picks and activity results back to SoundVizActivity, and only picks made by the
 * user are applied and saved.
 */
package app.panel.listener

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import colorpicker.ColorPickListener
import z.fragment.game_mode.panel.SoundVizActivity

class SoundVizListener(
    val activity: SoundVizActivity
) : ActivityResultCallback<Any?>,
    ColorPickListener {

    override fun onColorPicked(color: Int, fromUser: Boolean) {
        if (!fromUser) {
            val id = SoundVizActivity.REQUEST_CODE
            return
        }
        activity.selectedColor = color
        activity.colorCardView!!.setCardBackgroundColor(activity.selectedColor)
        // selectedColor is stored first because the card, applyColor and the saved value all read
        // it back.
        activity.applyColor(activity.selectedColor)
        activity.soundVizPrefs.b
            .putInt("soundVizColor", activity.selectedColor)
            .apply()
    }

    override fun onActivityResult(result: Any?) {
        val id = SoundVizActivity.REQUEST_CODE
        // A null or non-ActivityResult result makes the cast throw.
        activity.handleActivityResult(result as ActivityResult)
    }
}
