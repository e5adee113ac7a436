/*
 * Checks the "Stop" actions of the app's notifications. For each AudioProjectionMode kind, the
 * notification built by NotificationHelper must carry a Stop PendingIntent addressed to
 * NotificationExternalReceiver, and firing it must produce exactly one relayed, non-explicit
 * broadcast with the kind's dismiss action. A second test starts ScreencastService, fires its
 * notification's Stop action, and expects the service to stop itself.
 */
package z

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.notification.NotificationHelper
import common.AudioProjectionMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import start.AppStarter
import z.service.screencast.ScreencastService

@RunWith(RobolectricTestRunner::class)
class NotificationStopTest {
    /**
     * single throws unless exactly one action is titled "Stop".
     */
    private fun stopAction(notification: Notification): Notification.Action =
        notification.actions.single { it.title.toString() == "Stop" }

    @Test
    fun eachStopActionSendsItsDismissBroadcastThroughTheReceiver() {
        // Launches the app first so its start-up state is in place before notifications are built.
        AppStarter.launch()
        val app = RuntimeEnvironment.getApplication()
        val heard = ArrayList<String>()
        val listener = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The relayed broadcast; the explicit one addressed to the receiver is not counted.
                if (intent.component == null) heard.add(intent.action!!)
            }
        }
        // Listens for all three dismiss actions, so a wrong action for a kind would also be heard
        // and fail the check.
        val filter = IntentFilter()
        listOf("dismiss_audio_projection", "dismiss_net_optimizer", "dismiss_screencast").forEach(filter::addAction)
        // RECEIVER_NOT_EXPORTED keeps the listener to broadcasts from this app.
        app.registerReceiver(listener, filter, Context.RECEIVER_NOT_EXPORTED)
        // Both audio projection kinds share one dismiss action.
        val expected = mapOf(
            AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ to "dismiss_audio_projection",
            AudioProjectionMode.AUDIO_PROJECTION_HAPTIC to "dismiss_audio_projection",
            AudioProjectionMode.NET_OPTIMIZER to "dismiss_net_optimizer",
            AudioProjectionMode.SCREEN_RECORDING to "dismiss_screencast",
        )
        for ((kind, action) in expected) {
            // Cleared per kind so each check sees only that kind's broadcasts.
            heard.clear()
            val action0 = stopAction(NotificationHelper(app, kind).buildNotification())
            // savedIntent is the intent the PendingIntent was created with, which shows where it
            // is addressed.
            val target = shadowOf(action0.actionIntent).savedIntent
            assertEquals(NotificationExternalReceiver::class.java.name, target.component!!.className)
            action0.actionIntent.send()
            // Broadcast delivery is posted to the main looper, so it is idled before reading what
            // was heard.
            ShadowLooper.idleMainLooper()
            // The kind's name is the failure message; exactly one relayed action must arrive.
            assertEquals(kind.name, listOf(action), heard)
        }
    }

    @Test
    fun theScreencastStopActionEndsTheService() {
        AppStarter.launch()
        // Creates the service and delivers one start command (flags 0, start id 1).
        val controller = Robolectric.buildService(ScreencastService::class.java,
            Intent(RuntimeEnvironment.getApplication(), ScreencastService::class.java)).create().startCommand(0, 1)
        val service = controller.get()
        ShadowLooper.idleMainLooper()
        // Uses the notification the service passed to startForeground, or else the one posted with
        // id 102.
        val notification = shadowOf(service).lastForegroundNotification
            ?: shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
                .getNotification(102)
        stopAction(notification).actionIntent.send()
        ShadowLooper.idleMainLooper()
        // isStoppedBySelf is true only once the service has called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
