package app.ads2

import dramerex.ce0
import dramerex.jq1
import dramerex.mq1
import dramerex.oo1
import dramerex.ow0
import dramerex.po1
import android.content.DialogInterface
import android.content.SharedPreferences
import z.fragment.game_mode.panel.HapticActivity

class PanelClickListener(private val kind: Int, private val target: Any, private val extra: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // kind selects the handler; target and extra must have the types cast for that kind.
        when (kind) {
            0 -> ce0.a(target as ce0, extra as String, dialog, which)
            1 -> jq1.a(target as mq1, extra as ow0, dialog, which)
            2 -> oo1.a(target as po1, extra as ow0, dialog, which)
            else -> {
                val activity = target as HapticActivity
                val delays = extra as IntArray
                (activity.prefsHolder.b as SharedPreferences.Editor).putInt("panelHapticDelayIndex", which).apply()
                val delay = delays[which]
                (activity.prefsHolder.b as SharedPreferences.Editor).putInt("panelHapticDelay", delay).apply()
                dialog!!.dismiss()
                activity.delayLabel!!.text = activity.delayLabels[which]
            }
        }
    }
}
