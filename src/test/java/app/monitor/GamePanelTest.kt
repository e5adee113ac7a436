/*
 * Drives the game panel that OverlayService builds after a simulated game launch. GamePanelRig
 * starts the app, binds and starts the service, and runs the looper until the panel has come up
 * and collapsed. Each test then acts on the panel as a user would, by clicks, seek-bar changes,
 * swipes over the handle and broadcasts. It checks the windows in the shadow WindowManager, the
 * saved AppSettings preferences, and the system settings, audio and notification state the panel
 * changed. Write-settings and notification-policy access are granted or refused through
 * Robolectric shadows before the launch wherever a test depends on them.
 */
package app.monitor

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import unnamed.ComponentHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import start.AppStarter
import z.AppSettings
import z.activity.BoostActivity
import z.activity.base.permission.PermissionActivity
import z.service.OverlayService
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The game panel: a game launch brings up OverlayService, whose engine start builds the panel. */
@RunWith(RobolectricTestRunner::class)
class GamePanelTest {
    /**
     * The private wrappers forward to one rig per test instance; JUnit creates a fresh instance
     * for each test, so each test gets its own rig and service controller.
     */
    private val rig = GamePanelRig()
    private val app: Application get() = rig.app
    private val controller get() = rig.controller
    private fun windows() = rig.windows()
    private fun idle(seconds: Long) = rig.idle(seconds)
    private fun launchGame(prefs: (AppSettings) -> Unit = {}) = rig.launchGame(prefs)
    private fun allowWriteSettings() = rig.allowWriteSettings()
    private fun click(view: View?) = rig.click(view)
    private fun userSeeks(bar: android.widget.SeekBar, progress: Int) = rig.userSeeks(bar, progress)
    private fun swipe(view: View, dx: Float) = rig.swipe(view, dx)

    @Test
    fun panelComesUpAfterLaunchAndHandleSwipesShowAndHideIt() {
        val panel = launchGame()
        // The handle container and the panel root are added as separate windows, so visibility,
        // not presence in the window list, tells whether the panel is open.
        assertTrue(windows().contains(panel.panelContainer as View))
        assertTrue(windows().contains(panel.windowRoot as View))
        // It collapsed 2.5 s after it came up: the handle shows, the panel window is gone.
        assertEquals(View.VISIBLE, panel.panelContainer!!.visibility)
        assertEquals(View.GONE, panel.windowRoot!!.visibility)

        // A 400-pixel swipe to the right over the handle opens the panel and hides the handle;
        // clicking handleTab reverses that.
        swipe(panel.panelContainer!!, 400f)
        assertEquals(View.VISIBLE, panel.windowRoot!!.visibility)
        assertEquals(View.GONE, panel.panelContainer!!.visibility)
        assertFalse(panel.isCollapsed())

        panel.handleTab!!.performClick()
        idle(1)
        assertEquals(View.GONE, panel.windowRoot!!.visibility)
        assertEquals(View.VISIBLE, panel.panelContainer!!.visibility)

        // A permission screen coming up over the game collapses the open panel.
        swipe(panel.panelContainer!!, 400f)
        // Creating PermissionActivity with request code 106, the code the no-alerts shortcut
        // sends, is enough to collapse the open panel.
        Robolectric.buildActivity(PermissionActivity::class.java, Intent(app, PermissionActivity::class.java).putExtra("requestCode", 106)).create()
        idle(1)
        assertEquals(View.GONE, panel.windowRoot!!.visibility)
    }

    @Test
    fun killButtonDismissesThePanelAndStopsTheService() {
        val panel = launchGame()
        val panelWindows = listOf<View>(panel.windowRoot!!, panel.panelContainer!!)
        // The kill view makes the service drop its gameModule, remove both panel windows and stop
        // itself, which the shadow records as stopped by self.
        click(panel.dismissView)
        assertNull(controller.get().gameModule)
        assertTrue(windows().none { it in panelWindows })
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun killButtonHiddenWhenTurnedOff() {
        // The prefs lambda runs before the launch, so the panel reads enablePanelKillSwitch as
        // false when it is built.
        val panel = launchGame { it.editor.putBoolean("enablePanelKillSwitch", false).apply() }
        assertEquals(View.GONE, panel.dismissView!!.visibility)
    }

    @Test
    fun brightnessSliderAutoAndLockChangeSystemSettings() {
        allowWriteSettings()
        val panel = launchGame {
            it.editor.putBoolean("enablePanelScreenBrightnessAuto", true)
                .putBoolean("enablePanelScreenBrightnessLock", true).apply()
        }
        // Slider progress 60 writes screen_brightness 153, and the asserted value equals 60 * 255
        // / 100.
        userSeeks(panel.brightnessBar!!, 60)
        assertEquals(153, Settings.System.getInt(app.contentResolver, "screen_brightness"))

        // The mode is read with a -1 default because it may be unset; the check needs only a
        // change from the auto toggle, and the saved enablePanelScreenBrightnessAuto flag must
        // agree with the panel's own field.
        val before = Settings.System.getInt(app.contentResolver, "screen_brightness_mode", -1)
        click(panel.autoBrightnessView)
        val after = Settings.System.getInt(app.contentResolver, "screen_brightness_mode")
        assertTrue(before != after)
        assertEquals(panel.autoBrightnessEnabled, AppSettings.getInstance().prefs.getBoolean("enablePanelScreenBrightnessAuto", false))

        // Locking records the current slider progress, 60, as lockedBrightness; the second click
        // unlocks, and the system mode ends up automatic.
        click(panel.brightnessLockView)
        assertTrue(panel.brightnessLocked)
        assertEquals(60, panel.lockedBrightness)
        click(panel.brightnessLockView)
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(app.contentResolver, "screen_brightness_mode"))
    }

    @Test
    fun withoutWriteSettingsTheSlidersAreDisabled() {
        // MODE_ERRORED makes Settings.System.canWrite false, so the panel is built with its
        // brightness, volume and auto-brightness controls disabled.
        val ops = app.getSystemService(Context.APP_OPS_SERVICE) as android.app.AppOpsManager
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.packageName, android.app.AppOpsManager.MODE_ERRORED)
        assertFalse(Settings.System.canWrite(app))
        val panel = launchGame()
        assertFalse(panel.brightnessBar!!.isEnabled)
        assertFalse(panel.volumeSeek!!.isEnabled)
        assertFalse(panel.autoBrightnessView!!.isEnabled)
    }

    @Test
    fun volumeSliderSetsMediaVolume() {
        allowWriteSettings()
        val panel = launchGame()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The slider's progress is applied as the volume of the controller's stream, so progress 3
        // reads back as volume 3.
        userSeeks(panel.volumeSeek!!, 3)
        assertEquals(3, audio.getStreamVolume(panel.volumeController!!.streamType))
    }

    @Test
    fun noAlertsSwitchesDoNotDisturbOrAsksForAccess() {
        val panel = launchGame()
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Without notification policy access the shortcut starts PermissionActivity with request
        // code 106; once access is granted, clicks switch between alarms-only and all
        // interruptions and save controlPanelEnableNoAlerts.
        click(panel.shortcutView)
        val request = shadowOf(app).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, request.component!!.className)
        assertEquals(106, request.getIntExtra("requestCode", 0))

        shadowOf(nm).setNotificationPolicyAccessGranted(true)
        click(panel.shortcutView)
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALARMS, nm.currentInterruptionFilter)
        assertTrue(AppSettings.getInstance().prefs.getBoolean("controlPanelEnableNoAlerts", false))
        click(panel.shortcutView)
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, nm.currentInterruptionFilter)
    }

    @Test
    fun rotationLockTurnsAutoRotateOffAndRestoresIt() {
        allowWriteSettings()
        // The system setting and the accelerometerRotation preference both start at 1; the lock
        // writes 0, and releasing it writes 1 back.
        Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        val panel = launchGame { it.editor.putInt("accelerometerRotation", 1).apply() }
        click(panel.menuView)
        assertTrue(panel.rotationLockOn)
        assertEquals(0, Settings.System.getInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION))
        click(panel.menuView)
        assertFalse(panel.rotationLockOn)
        assertEquals(1, Settings.System.getInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION))
    }

    @Test
    fun forcedRotationLockPinsThePanelWindowToTheOrientation() {
        val panel = launchGame { it.editor.putBoolean("panelEnableRotationLockForceMode", true).apply() }
        click(panel.menuView)
        // In force mode the panel window's screenOrientation is pinned instead: 1 (portrait) when
        // the device is not in landscape, 0 (landscape) when it is, and -1 (unspecified) after the
        // second click.
        val portrait = if (app.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 0 else 1
        assertEquals(portrait, (panel.windowRoot!!.layoutParams as WindowManager.LayoutParams).screenOrientation)
        click(panel.menuView)
        assertEquals(-1, (panel.windowRoot!!.layoutParams as WindowManager.LayoutParams).screenOrientation)
    }

    @Test
    fun touchLockCoversTheScreenUntilADoubleTap() {
        val panel = launchGame()
        // The lock adds exactly one window; two taps on the unlock icon 100 ms apart count as a
        // double tap, after which that window is removed.
        val before = windows().size
        click(panel.touchLockView)
        assertTrue(panel.touchLocked)
        val lock = panel.touchLockOverlay!!.root!!
        assertTrue(windows().contains(lock as View))
        assertEquals(before + 1, windows().size)

        val icon = panel.touchLockOverlay!!.unlockIcon!!
        val t = SystemClock.uptimeMillis()
        for (at in longArrayOf(t, t + 100)) {
            icon.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            icon.dispatchTouchEvent(MotionEvent.obtain(at, at + 30, MotionEvent.ACTION_UP, 5f, 5f, 0))
        }
        idle(1)
        assertFalse(panel.touchLocked)
        assertFalse(windows().contains(lock as View))
    }

    @Test
    fun reduceLagOffMakesThePanelSlide() {
        val panel = launchGame()
        // Reduce lag starts on, so the panel hides at once; turning it off saves false and makes
        // hide animate, leaving the root visible until the slide ends within the next two idle
        // seconds.
        assertTrue(panel.reduceLagEnabled)
        click(panel.lagButton)
        assertFalse(panel.reduceLagEnabled)
        assertFalse(AppSettings.getInstance().prefs.getBoolean("enablePanelReduceLag", true))
        swipe(panel.panelContainer!!, 400f)
        assertEquals(View.VISIBLE, panel.windowRoot!!.visibility)
        panel.hide()
        // Sliding: the panel is still on screen while it moves out.
        assertEquals(View.VISIBLE, panel.windowRoot!!.visibility)
        idle(2)
        assertEquals(View.GONE, panel.windowRoot!!.visibility)
    }

    @Test
    fun overflowMenuOpensPanelSettings() {
        val panel = launchGame()
        swipe(panel.panelContainer!!, 400f)
        // The overflow button opens a PopupMenu; its first item's listener is called directly
        // through the shadow and starts PanelSettingsActivity.
        click(panel.overflowButton)
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        assertNotNull(menu)
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(z.fragment.game_mode.panel.PanelSettingsActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun handleFollowsItsSettingsBroadcasts() {
        // The colour saved before the launch becomes the handle's ColorDrawable background.
        val panel = launchGame { it.editor.putInt("panelHandleViewColor", android.graphics.Color.RED).apply() }
        assertEquals(android.graphics.Color.RED, (panel.handleView!!.background as android.graphics.drawable.ColorDrawable).color)
        val width = panel.handleView!!.layoutParams.width
        // Both broadcasts are limited to the app's own package; the width extra 12 is added to the
        // base handleWidth, and the opacity extra 0.5 becomes the container's alpha.
        app.sendBroadcast(Intent("android.media.ACTION_PANEL_HANDLE_WIDTH_CHANGED")
            .putExtra("android.media.ACTION_PANEL_HANDLE_WIDTH_CHANGED", 12).setPackage(app.packageName))
        app.sendBroadcast(Intent("android.media.ACTION_PANEL_HANDLE_OPACITY_CHANGED")
            .putExtra("android.media.ACTION_PANEL_HANDLE_OPACITY_CHANGED", 0.5f).setPackage(app.packageName))
        idle(1)
        assertEquals(panel.handleWidth + 12, panel.handleView!!.layoutParams.width)
        assertTrue(width != panel.handleView!!.layoutParams.width)
        assertEquals(0.5f, panel.panelContainer!!.alpha, 0.01f)
    }
}
