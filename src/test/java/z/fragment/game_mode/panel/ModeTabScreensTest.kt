/*
 * Each test opens its screen through modeTab() and entry(), which tap a view on the Mode panel,
 * check which activity the tap started and build that activity from the started intent; again()
 * builds a new copy from the same intent to stand for the next visit. Values are read from
 * AppSettings' prefs, and for the screencast switch from ScreencastPrefs. The volume booster test
 * also launches a game from the Launcher tab so that an OverlayService starts and its loudness
 * effect can be read. The sound and rotation screens pass through PermissionActivity, with grants
 * changed through Robolectric's shadows.
 */
package z.fragment.game_mode.panel

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.ComponentName
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.home.LauncherApps
import app.home.waitUntil
import com.melbeto.gamemode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import start.AppStarter
import app.prefs.ScreencastPrefs
import z.AppSettings
import z.activity.BoostActivity
import z.activity.MainActivity
import z.activity.base.permission.PermissionActivity
import z.activity.settings.AboutActivity
import z.billing.BillingActivity
import z.fragment.game_mode.panel.meterinfo.MeterInfoActivity
import z.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity
import z.service.OverlayService
import java.util.concurrent.TimeUnit

/**
 * The settings screens opened from the Mode tab's entries: each one shows its saved values, and a
 * change is saved under the key the overlay panel reads and shown again on the next visit.
 */
@RunWith(RobolectricTestRunner::class)
class ModeTabScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so every use reads AppSettings.getInstance() afresh instead of keeping the
     * instance from when the test class was built.
     */
    private val prefs get() = AppSettings.getInstance().prefs

    /**
     * Depth-first search for the first TextView whose text equals the string exactly; returns null
     * when nothing matches.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun modeTab(): MainActivity {
        val main = AppStarter.launch() as MainActivity
        // Taps the bottom navigation label "Mode" and idles so the panel fragment's view exists
        // before any entry is clicked.
        findText(main.bottomNavigationView!!, "Mode")!!.performClick()
        ShadowLooper.idleMainLooper()
        return main
    }

    /** Taps the tab's entry and opens the screen it starts. */
    private fun <T : Activity> entry(main: MainActivity, id: Int, type: Class<T>): Pair<T, Intent> {
        // Taps the view with the given id on the Mode panel and checks the started class before
        // building the screen; the pair keeps the intent so again() can rebuild the same screen.
        main.gameModePanelFragment!!.requireView().findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(type.name, started.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get() to started
    }

    /**
     * A new activity of the same class, built from the same intent, must show what the first copy
     * saved.
     */
    private fun <T : Activity> again(opened: Pair<T, Intent>): T =
        Robolectric.buildActivity(opened.first.javaClass, opened.second).setup().get()

    private fun writeSettings(mode: Int) {
        // Sets the write-settings app op for this app's own uid and package: MODE_ERRORED denies
        // it and MODE_ALLOWED grants it.
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, mode)
    }

    @Test
    fun panelSettingsKillSwitchReduceLagAndShowHideStyle() {
        val opened = entry(modeTab(), R.id.gl, PanelSettingsActivity::class.java)
        val screen = opened.first
        // Reduce lag is on until turned off, as the panel treats it.
        assertTrue(screen.reduceLagSwitch.isChecked)
        // The kill switch's start value is recorded, not assumed, and the saved value is read with
        // that same default: if nothing were saved, the read would return the old value and the
        // check would fail.
        val kill = screen.killSwitch.isChecked
        screen.killSwitch.performClick()
        screen.reduceLagSwitch.performClick()
        // Position 1 of the show/hide spinner is saved as gamePanelShowHideType 1.
        screen.positionSpinner.setSelection(1)
        ShadowLooper.idleMainLooper()
        assertEquals(!kill, prefs.getBoolean("enablePanelKillSwitch", kill))
        assertEquals(1, prefs.getInt("gamePanelShowHideType", 0))
        // Whatever the click saved for reduce lag is what the next visit must show.
        val lag = prefs.getBoolean("enablePanelReduceLag", false)
        val back = again(opened)
        ShadowLooper.idleMainLooper()
        assertEquals(!kill, back.killSwitch.isChecked)
        assertEquals(lag, back.reduceLagSwitch.isChecked)
        assertEquals(1, back.positionSpinner.selectedItemPosition)
    }

    /** A horizontal fling on the preview panel or its arrow; the slide takes 500 ms. */
    private fun fling(view: View, fromX: Float, toX: Float) {
        // Three events share one down time: DOWN at fromX, MOVE at the midpoint 20 ms later, and
        // UP at toX after 40 ms, so 10 to 400 gives 10, 205, 400. Idling 600 ms outlasts the 500
        // ms slide.
        val t = SystemClock.uptimeMillis()
        for ((i, x) in listOf(fromX, (fromX + toX) / 2, toX).withIndex()) {
            val action = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)[i]
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x, 10f, 0))
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    @Test
    fun panelSettingsPreviewSlidesInAndOut() {
        val screen = entry(modeTab(), R.id.gl, PanelSettingsActivity::class.java).first
        // Flinging the panel right hides it and shows the arrow, with isPanelCollapsed false;
        // flinging the arrow left brings the panel back, with isPanelCollapsed true.
        fling(screen.leftPanel, 10f, 400f)
        assertEquals(View.GONE, screen.leftPanel.visibility)
        assertEquals(View.VISIBLE, screen.arrowImage.visibility)
        assertFalse(screen.isPanelCollapsed)
        fling(screen.arrowImage, 400f, 10f)
        assertEquals(View.GONE, screen.arrowImage.visibility)
        assertEquals(View.VISIBLE, screen.leftPanel.visibility)
        assertTrue(screen.isPanelCollapsed)
    }

    @Test
    fun engineCrashRecovery() {
        val opened = entry(modeTab(), R.id.n3, EngineActivity::class.java)
        // On until turned off, as the game panel service treats it.
        assertTrue(opened.first.crashRecoverSwitch.isChecked)
        opened.first.crashRecoverSwitch.performClick()
        // The read defaults to true, so only a saved false passes.
        assertFalse(prefs.getBoolean("enableEngineCrashRecoverMode", true))
        assertFalse(again(opened).crashRecoverSwitch.isChecked)
    }

    @Test
    fun brightnessAutoAndLock() {
        val opened = entry(modeTab(), R.id.ed, BrightnessActivity::class.java)
        // Turning the lock on is saved and shown on the next visit, while the auto switch stays
        // off.
        opened.first.lockSwitch.performClick()
        assertTrue(prefs.getBoolean("enablePanelScreenBrightnessLock", false))
        val back = again(opened)
        assertTrue(back.lockSwitch.isChecked)
        assertFalse(back.autoSwitch.isChecked)
    }

    /** Launches the installed game from the Launcher tab; the system creates the panel service as BoostActivity binds it. */
    private fun launchGame(main: MainActivity): ServiceController<OverlayService> {
        // The Launcher tab's game list is laid out until it has two children. Its second child is
        // tapped, and the dialog fragment tagged "this" gets a click on its qy view, which starts
        // BoostActivity.
        findText(main.bottomNavigationView!!, "Launcher")!!.performClick()
        val list = main.homeFragment!!.myGamesFragment!!.recyclerView
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.childCount == 2
        }
        // The service is created here and its binder registered for OverlayService, so the bind
        // made by BoostActivity reaches this instance, which the caller can inspect and destroy.
        val panel = Robolectric.buildService(OverlayService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OverlayService::class.java), panel.get().binder)
        LauncherApps.tap(list.getChildAt(1))
        (main.supportFragmentManager.findFragmentByTag("this") as DialogFragment).requireView().findViewById<View>(R.id.qy)!!.performClick()
        LauncherApps.idle()
        Robolectric.buildActivity(BoostActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        LauncherApps.idle(2500)
        return panel
    }

    private fun seek(bar: android.widget.SeekBar, level: Int) {
        // Setting the progress alone reports the change with fromUser false, so the listener is
        // also called with true, as a drag would call it.
        bar.progress = level
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, level, true)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun volumeBoosterLevel() {
        LauncherApps.install("com.alpha.racer", "Alpha Racer", game = true)
        val main = modeTab()
        val opened = entry(main, R.id.a_7, VolumeBoosterActivity::class.java)
        // Set with no panel running: the game panel launched next boosts the output mix by 400 mB.
        seek(opened.first.levelSeekBar, 40)
        // The level is saved before any panel exists, and the panel reads it on start: 40 gives a
        // gain of 400, the level times 10.
        assertEquals(40, prefs.getInt("panelExtraVolumeLevel", 0))
        val panel = launchGame(main)
        val boost = panel.get().loudnessEnhancer!!
        assertEquals(400f, boost.targetGain, 0f)
        // Moved while the panel runs, the level reaches it at once, until it stops.
        seek(opened.first.levelSeekBar, 60)
        // While the panel runs, level 60 reaches the effect at once as 600.
        assertEquals(600f, boost.targetGain, 0f)
        panel.destroy()
        // Destroying the service releases the effect, so reading it afterwards throws.
        org.junit.Assert.assertThrows(IllegalStateException::class.java) { boost.enabled }
        val back = again(opened)
        assertEquals(60, back.levelSeekBar.progress)
        // The next visit shows 60 on the bar and "60%" in its label.
        assertEquals("60%", back.levelText.text.toString())
        // Level 0 creates no effect.
        seek(back.levelSeekBar, 0)
        val quiet = launchGame(main)
        // After level 0, the launched panel has no loudness effect.
        assertNull(quiet.get().loudnessEnhancer)
        quiet.destroy()
        // Cleared here so that later tests do not see a running panel.
        OverlayService.isActive = false
    }

    @Test
    fun crosshairOnAndLite() {
        // The hh entry opens the crosshair screen; lite starts off and one click saves it as on.
        val opened = entry(modeTab(), R.id.hh, CrosshairActivity::class.java)
        // On until turned off, as the panel's crosshair button treats it.
        assertTrue(opened.first.enableSwitch.isChecked)
        opened.first.liteSwitch.performClick()
        assertTrue(prefs.getBoolean("panelEnableCrosshairLite", false))
        val back = again(opened)
        assertTrue(back.enableSwitch.isChecked)
        assertTrue(back.liteSwitch.isChecked)
    }

    @Test
    fun touchLockClock() {
        val opened = entry(modeTab(), R.id.a71, TouchLockActivity::class.java)
        // The time shows on the touch lock screen until turned off.
        assertTrue(opened.first.timeSwitch.isChecked)
        // 24-hour time and brightness show on the lock screen until turned off.
        assertTrue(opened.first.time24Switch.isChecked && opened.first.brightnessSwitch.isChecked)
        opened.first.timeSwitch.performClick()
        // The read defaults to true, so only a saved false passes.
        assertFalse(prefs.getBoolean("panelEnableTouchLockTime", true))
        assertFalse(again(opened).timeSwitch.isChecked)
    }

    @Test
    fun meterInfoReadingsAndBatterySettings() {
        val opened = entry(modeTab(), R.id.u2, MeterInfoActivity::class.java)
        val meter = opened.first
        // The FPS reading starts off, and one click saves it as on.
        meter.fpsSwitch.performClick()
        assertTrue(prefs.getBoolean("controlPanelEnableMeterFPS", false))
        assertTrue(again(opened).fpsSwitch.isChecked)

        // The battery row starts its own settings screen; its floating point switch is saved and
        // shown by a fresh copy built from the same intent.
        meter.batterySettingsView.performClick()
        val started = shadowOf(meter).nextStartedActivity
        assertEquals(BatterySettingsActivity::class.java.name, started.component!!.className)
        val battery = Robolectric.buildActivity(BatterySettingsActivity::class.java, started).setup().get()
        battery.floatingPointSwitch.performClick()
        assertTrue(prefs.getBoolean("panelMeterBatteryFloatingPoint", false))
        assertTrue(Robolectric.buildActivity(BatterySettingsActivity::class.java, started).setup().get().floatingPointSwitch.isChecked)
    }

    @Test
    fun gStatsReadings() {
        val opened = entry(modeTab(), R.id.mz, GStatsActivity::class.java)
        // The start value is recorded and used as the read's default, as in the kill switch test.
        val cpu = opened.first.cpuSwitch.isChecked
        opened.first.cpuSwitch.performClick()
        assertEquals(!cpu, prefs.getBoolean("panelEnableGStatsCPU", cpu))
        assertEquals(!cpu, again(opened).cpuSwitch.isChecked)
    }

    @Test
    fun soundVizNeedsTheMicrophone() {
        val opened = entry(modeTab(), R.id.a2x, SoundVizActivity::class.java)
        val screen = opened.first
        screen.soundVizSwitch.performClick()
        // Without RECORD_AUDIO the switch stays off and PermissionActivity is asked for with
        // request code 1006; nothing is saved yet.
        assertFalse(screen.soundVizSwitch.isChecked)
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PermissionActivity::class.java.name, request.intent.component!!.className)
        assertEquals(1006, request.intent.getIntExtra("requestCode", -1))
        assertFalse(prefs.getBoolean("enablePanelSoundViz", false))

        // Once the permission is granted, a result for that request turns the switch on and saves
        // it, and the next visit shows it on.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(screen).receiveResult(request.intent, 1006, null)
        assertTrue(screen.soundVizSwitch.isChecked)
        assertTrue(prefs.getBoolean("enablePanelSoundViz", false))
        assertTrue(again(opened).soundVizSwitch.isChecked)
    }

    @Test
    fun screencastSnapshot() {
        val opened = entry(modeTab(), R.id.a0k, ScreencastActivity::class.java)
        // Snapshot is on until turned off; after one click, ScreencastPrefs holds false.
        assertTrue(opened.first.snapshotSwitch.isChecked)
        opened.first.snapshotSwitch.performClick()
        // Saved where the recorder panel reads it.
        assertFalse(ScreencastPrefs().a.getBoolean("panelScreencastEnableSnapshot", true))
        assertFalse(again(opened).snapshotSwitch.isChecked)
    }

    @Test
    fun rotationLockAsksToWriteSettings() {
        // Write settings is denied before the screen opens, so the switch starts off and a click
        // asks PermissionActivity, with code 105, instead of turning on.
        writeSettings(AppOpsManager.MODE_ERRORED)
        val opened = entry(modeTab(), R.id.a09, RotationLockActivity::class.java)
        val screen = opened.first
        assertFalse(screen.rotationLockSwitch.isChecked)
        screen.rotationLockSwitch.performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(105, request.intent.getIntExtra("requestCode", -1))
        val ask = Robolectric.buildActivity(PermissionActivity::class.java, request.intent).setup().get()
        // Allow starts the system write-settings screen for a result.
        ask.allowButton!!.performClick()
        ShadowLooper.idleMainLooper()
        val system = shadowOf(ask).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, system.intent.action)
        // The grant is made before a canceled result comes back; the permission screen still
        // finishes within 3 s and the switch turns on, so the outcome follows the app op, not the
        // result code.
        writeSettings(AppOpsManager.MODE_ALLOWED)
        shadowOf(ask).receiveResult(system.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(ask.isFinishing)
        // The permission screen's result code is passed on to the rotation screen, which then
        // turns the switch on and saves it.
        shadowOf(screen).receiveResult(request.intent, shadowOf(ask).resultCode, null)
        assertTrue(screen.rotationLockSwitch.isChecked)
        assertTrue(prefs.getBoolean("panelEnableRotationLockMode", false))

        screen.forceModeSwitch.performClick()
        // Force mode's saved value, whatever the click made it, must match the next visit.
        val force = prefs.getBoolean("panelEnableRotationLockForceMode", false)
        val back = again(opened)
        assertTrue(back.rotationLockSwitch.isChecked)
        assertEquals(force, back.forceModeSwitch.isChecked)
    }

    @Test
    fun serverCheckUps() {
        // The vp entry opens ElneLorActivity; check-ups follow the same start-value pattern as the
        // kill switch.
        val opened = entry(modeTab(), R.id.vp, ElneLorActivity::class.java)
        val on = opened.first.checkupSwitch.isChecked
        opened.first.checkupSwitch.performClick()
        assertEquals(!on, prefs.getBoolean("panelEnableElneLorServerCheckUps", on))
        assertEquals(!on, again(opened).checkupSwitch.isChecked)
    }

    @Test
    fun hapticIsForSubscribersAndKeepsItsDelay() {
        val main = modeTab()
        // Without a subscription, the ny entry starts BillingActivity instead of its own screen.
        main.gameModePanelFragment!!.requireView().findViewById<View>(R.id.ny)!!.performClick()
        assertEquals(BillingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Paid, as the store would report it: the subscription flag the app keeps.
        app.getSharedPreferences("subscription", Context.MODE_PRIVATE).edit().putBoolean("isSubscribed", true).commit()
        // With isSubscribed set in the "subscription" preferences, the same entry now opens
        // HapticActivity.
        val opened = entry(main, R.id.ny, HapticActivity::class.java)
        opened.first.delayButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 2 of the delay dialog saves index 2 and delay 80; the next visit labels the button
        // with delayLabels[2].
        dialog.listView.performItemClick(null, 2, 2)
        assertEquals(2, prefs.getInt("panelHapticDelayIndex", 0))
        assertEquals(80, prefs.getInt("panelHapticDelay", 0))
        val back = again(opened)
        assertEquals(back.delayLabels[2], back.delayButton.text.toString())
    }

    @Test
    fun flashFeedbackKeepsItsDelay() {
        // Built straight from an intent, not through a Mode entry; it writes the same two keys as
        // the haptic screen, with item 3 giving index 3 and delay 100.
        val intent = Intent(app, FlashFeedbackActivity::class.java)
        val screen = Robolectric.buildActivity(FlashFeedbackActivity::class.java, intent).setup().get()
        screen.delayButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 3, 3)
        assertEquals(3, prefs.getInt("panelHapticDelayIndex", 0))
        assertEquals(100, prefs.getInt("panelHapticDelay", 0))
        val back = Robolectric.buildActivity(FlashFeedbackActivity::class.java, intent).setup().get()
        assertEquals(back.delayLabels[3], back.delayButton.text.toString())
    }

    @Test
    fun aboutOpensFromBothEntries() {
        val main = modeTab()
        val about = entry(main, R.id.md, AboutActivity::class.java).first
        // The About screen shows the name and version text, and the ss entry opens About as well.
        assertTrue(findText(about.window.decorView, "Game Mode 0.1.0-rc169") != null)
        entry(main, R.id.ss, AboutActivity::class.java)
    }
}
