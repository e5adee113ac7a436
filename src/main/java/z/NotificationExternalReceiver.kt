package z

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import broadcast.BroadcastUtils

/**
 * Target of the Stop action on the foreground notifications (NotificationHelper): the dismiss
 * action it carries (dismiss_screencast, dismiss_audio_projection, dismiss_net_optimizer,
 * dismiss_control_panel) is passed on to the app's runtime receivers, which end the feature.
 * Declared in the manifest without intent filters; the notifications address it explicitly.
 */
class NotificationExternalReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        // Only the explicit notification intent is relayed, so a relayed copy is never relayed
        // again.
        if (intent.component == null) return
        BroadcastUtils.sendAction(context, action)
    }
}
