package app.ui.capture

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.projection.IMediaProjection
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.encoder.VideoEncoder
import unnamed.ComponentHolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowSettings
import projection.ProjectionState
import start.AppStarter
import z.activity.MainActivity
import z.activity.base.BaseActivity
import z.service.screencast.ScreencastService
import java.lang.reflect.Proxy

/**
 * What a phone gives the recorder and Robolectric does not: a projection in the consent result
 * (the system's consent screen returns one as a binder extra), an AVC encoder, and the list of
 * running services. Also clears the recorder's singletons, which outlive a test in Robolectric.
 */
object RecorderDevice {
    val app: Context get() = RuntimeEnvironment.getApplication()

    fun reset() {
        for ((type, field) in listOf(ComponentHolder::class.java to "instance", ProjectionState::class.java to "instance")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        BaseActivity.screenCaptureIntent = null
        BaseActivity.pendingRequestCode = -1
        VideoEncoder.isRunning = false
        ShadowMediaCodec.clearCodecs()
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(1024, 1024) { _, _ -> })
    }

    /** The data the system's consent screen returns: it carries the granted projection. */
    fun consentData(): Intent {
        val impl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, m, _ ->
            when (m.returnType) {
                java.lang.Boolean.TYPE -> true
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        }
        val binder = object : Binder() {
            override fun queryLocalInterface(descriptor: String) = impl as IInterface
        }
        return Intent().putExtras(Bundle().apply {
            putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder)
        })
    }

    fun setServiceRunning(running: Boolean) {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setServices(if (running) listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, ScreencastService::class.java)
            // The recorder runs in the foreground.
            foreground = true
        }) else emptyList())
    }

    fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The app's start, then the Recorder tab, as a user reaches it. */
    fun openRecorderTab(): MainActivity {
        reset()
        val main = AppStarter.launch() as MainActivity
        findText(main.bottomNavigationView!!, "Recorder")!!.performClick()
        ShadowLooper.idleMainLooper()
        ShadowSettings.setCanDrawOverlays(true)
        return main
    }

    /** The Start button, the consent answer, then the service the fragment starts. */
    fun startRecording(main: MainActivity, consent: Int = Activity.RESULT_OK): ServiceController<ScreencastService>? {
        main.screencastFragment!!.startButton!!.performClick()
        ShadowLooper.idleMainLooper()
        val request = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(request.intent, consent, if (consent == Activity.RESULT_OK) consentData() else null)
        ShadowLooper.idleMainLooper()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: return null
        val service = Robolectric.buildService(ScreencastService::class.java, started).create().startCommand(0, 1)
        setServiceRunning(true)
        ShadowLooper.idleMainLooper()
        return service
    }

    fun statusCodes(): List<Int> = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
        .filter { it.action == "actionScreencastStatus" }
        .map { it.getIntExtra("stopScreencastStatusCode", -1) }
}
