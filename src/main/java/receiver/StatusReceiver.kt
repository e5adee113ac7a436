package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.overlay.EngineStatus

/**
 * Kind 1: MainActivity's receiver for "actionGameEngineStatus". It keeps the last engine status
 * the overlay reported (STARTED, SUCCESS or FAILED); other values are ignored.
 */
class StatusReceiver(val kind: Int) : BroadcastReceiver() {
    @JvmField
    var lastStatus: EngineStatus? = null

    override fun onReceive(context: Context, intent: Intent?) {
        if (kind != 1 || intent == null || intent.action != "actionGameEngineStatus") {
            return
        }
        val status = intent.getSerializableExtra("gamingEngineStatus") as EngineStatus?
        if (status == EngineStatus.STARTED || status == EngineStatus.SUCCESS || status == EngineStatus.FAILED) {
            lastStatus = status
        }
    }
}
