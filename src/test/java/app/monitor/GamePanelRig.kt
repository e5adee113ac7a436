package app.monitor

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import unnamed.ComponentHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import start.AppStarter
import z.AppSettings
import z.activity.BoostActivity
import z.service.OverlayService
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Brings the game panel up from the app's start and a game launch, and acts on it as a user. */
class GamePanelRig {
    /** Clears the singletons of the panel that outlive a test in Robolectric's class loader. */
    fun reset() {
        for (type in listOf(ComponentHolder::class.java, projection.ProjectionState::class.java)) {
            val f = type.getDeclaredField("instance")
            f.isAccessible = true
            f.set(null, null)
        }
        ControlPanel.pendingIntent = null
        base.Logger2.active = false
    }

    val app: Application get() = RuntimeEnvironment.getApplication()
    lateinit var controller: ServiceController<OverlayService>

    fun windows(): List<View> {
        val wm = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return Shadow.extract<ShadowWindowManagerImpl>(wm).views
    }

    fun idle(seconds: Long) {
        ShadowLooper.idleMainLooper()
        repeat((seconds * 20).toInt()) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
    }

    /**
     * Starts the app, turns the game panel on and launches a game the way the launcher does:
     * BoostActivity binds OverlayService, which starts itself in the foreground; the engine
     * start-up window then reports SUCCESS and the panel comes up. [prefs] runs before the launch.
     */
    fun launchGame(prefs: (AppSettings) -> Unit = {}): ControlPanel {
        AppStarter.launch()
        reset()
        // The panel's frame counter asks for every frame: frames come as the clock moves on.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val settings = AppSettings.getInstance()
        settings.editor.putBoolean("enableGamePanel", true).apply()
        prefs(settings)
        controller = Robolectric.buildService(OverlayService::class.java).create()
        val service = controller.get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OverlayService::class.java), service.binder)
        Robolectric.buildActivity(BoostActivity::class.java, Intent().putExtra("packageName", "com.example.game")).create()
        idle(0)
        val started = shadowOf(app).nextStartedService
        assertEquals(OverlayService::class.java.name, started.component!!.className)
        controller.withIntent(started).startCommand(0, 1)
        // The engine window plays its animation three times (6 s), then the panel comes up and
        // collapses itself 2.5 s later.
        idle(10)
        return service.gameModule!!
    }

    /** The user lets the app change system settings (Settings.System.canWrite). */
    fun allowWriteSettings() {
        val ops = app.getSystemService(Context.APP_OPS_SERVICE) as android.app.AppOpsManager
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.packageName, android.app.AppOpsManager.MODE_ALLOWED)
        assertTrue(Settings.System.canWrite(app))
    }

    fun click(view: View?) {
        assertTrue(view!!.performClick())
        idle(1)
    }

    fun userSeeks(bar: android.widget.SeekBar, progress: Int) {
        bar.progress = progress
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, progress, true)
        idle(1)
    }

    /** A horizontal swipe over the handle, delivered to the touch listener the panel set on it. */
    fun swipe(view: View, dx: Float) {
        val touch = shadowOf(view).onTouchListener
        val t = SystemClock.uptimeMillis()
        touch.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        for (i in 1..5) touch.onTouch(view, MotionEvent.obtain(t, t + i * 10L, MotionEvent.ACTION_MOVE, 10f + dx * i / 5, 10f, 0))
        touch.onTouch(view, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10f + dx, 10f, 0))
        idle(1)
    }

}
