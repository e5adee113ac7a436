/*
 * For kind 3, saves the picked index and its delay from the IntArray in extra to the
 * HapticActivity's settings, dismisses the dialog and updates the label; other kinds do nothing.
 */
package app.ads2

import android.content.DialogInterface
import z.fragment.game_mode.panel.HapticActivity

class PanelClickListener(private val kind: Int, private val target: Any, private val extra: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // kind 3 (haptic delay); target and extra must have the types cast for it.
        when (kind) {
            3 -> {
                val activity = target as HapticActivity
                val delays = extra as IntArray
                activity.settings.editor.putInt("panelHapticDelayIndex", which).apply()
                val delay = delays[which]
                activity.settings.editor.putInt("panelHapticDelay", delay).apply()
                dialog!!.dismiss()
                activity.delayText.text = activity.delayLabels[which]
            }
        }
    }
}
