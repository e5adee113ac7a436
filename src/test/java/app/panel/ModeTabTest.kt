/*
 * Opens MainActivity's Mode tab and checks that its switches show saved settings, and that when a
 * permission is missing they go through PermissionActivity before turning on. openModeTab launches
 * the app and reaches the tab by its bottom-navigation label. answer then plays both screens of
 * each request: the app's PermissionActivity and the system settings screen it opens for a result.
 * The grant lambda changes Robolectric's overlay, app-op or notification-policy state before the
 * system screen returns, so the outcome depends on that state rather than on a result code.
 */
package app.panel

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import start.AppStarter
import z.AppSettings
import z.activity.MainActivity
import z.activity.base.permission.PermissionActivity
import java.util.concurrent.TimeUnit

/** The Mode tab's switches (MainActivity's fourth tab) and the permissions they ask for. */
@RunWith(RobolectricTestRunner::class)
class ModeTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = AppSettings.getInstance().prefs

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null
     * when no view in the tree matches.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun openModeTab(): MainActivity {
        val main = AppStarter.launch() as MainActivity
        // The navigation item is found by its visible label, so if the label changes, this !!
        // throws.
        findText(main.bottomNavigationView!!, "Mode")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(main.currentFragment === main.gameModePanelFragment)
        return main
    }

    private fun writeSettings(mode: Int) {
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Sets the WRITE_SETTINGS app-op for this app's uid and package. MODE_ERRORED stands for
        // the permission not held and MODE_ALLOWED for the permission granted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, mode)
    }

    /**
     * Answers the permission screen the tab opened as a user would: Allow, then the system screen
     * it opens, then back with or without the grant ([grant] gives it).
     */
    private fun answer(main: MainActivity, requestCode: Int, systemScreen: String, grant: (() -> Unit)?) {
        ShadowLooper.idleMainLooper()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(PermissionActivity::class.java.name, request.intent.component!!.className)
        assertEquals(requestCode, request.intent.getIntExtra("requestCode", -1))
        val screen = Robolectric.buildActivity(PermissionActivity::class.java, request.intent).setup().get()
        screen.allowButton!!.performClick()
        ShadowLooper.idleMainLooper()
        val system = shadowOf(screen).nextStartedActivityForResult
        assertEquals(systemScreen, system.intent.action)
        grant?.invoke()
        // The system screen always answers RESULT_CANCELED here, so the app has to decide from the
        // changed state. That is why grant runs before this line.
        shadowOf(screen).receiveResult(system.intent, Activity.RESULT_CANCELED, null)
        // Without a grant, the user also presses Cancel on the permission screen.
        if (grant == null) screen.cancelButton.performClick()
        // Three seconds of looper time let any delayed finish on the permission screen run before
        // isFinishing is checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(screen.isFinishing)
        // Hands the screen's result back to MainActivity under the original request, so the tab's
        // result handling runs.
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).resultCode, null)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theSwitchesShowTheirSavedState() {
        val saved = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
        saved.edit().putBoolean("enableGamePanel", true).putBoolean("enablePanelDeviceVolume", true).commit()
        val tab = openModeTab().gameModePanelFragment!!
        assertTrue(tab.gamePanelSwitch!!.isChecked)
        // Brightness has no saved value and so shows unchecked.
        assertFalse(tab.brightnessSwitch!!.isChecked)
        assertTrue(tab.volumeSwitch!!.isChecked)
        assertEquals(-1, tab.gamePanelLabel!!.currentTextColor)
    }

    @Test
    fun gamePanelSwitchAsksForTheOverlayThenTheNotificationsAndTurnsOnWithTheGrant() {
        ShadowSettings.setCanDrawOverlays(false)
        val main = openModeTab()
        val tab = main.gameModePanelFragment!!
        tab.gamePanelSwitch!!.performClick()
        // While the overlay permission is missing, the click alone does not turn the switch on.
        assertFalse(tab.gamePanelSwitch!!.isChecked)

        answer(main, 100, Settings.ACTION_MANAGE_OVERLAY_PERMISSION) { ShadowSettings.setCanDrawOverlays(true) }
        assertTrue(tab.gamePanelSwitch!!.isChecked)
        assertTrue(prefs.getBoolean("enableGamePanel", false))
        assertEquals(-1, tab.engineLabel!!.currentTextColor)
        val asked = shadowOf(main).lastRequestedPermission
        // Once the panel is on, the app goes on to ask for POST_NOTIFICATIONS with request code
        // 101.
        assertEquals(101, asked.requestCode)
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions.single())
    }

    @Test
    fun gamePanelSwitchStaysOffWithoutTheOverlay() {
        ShadowSettings.setCanDrawOverlays(false)
        val main = openModeTab()
        val tab = main.gameModePanelFragment!!
        tab.gamePanelSwitch!!.performClick()
        answer(main, 100, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, null)
        assertFalse(tab.gamePanelSwitch!!.isChecked)
        assertFalse(prefs.getBoolean("enableGamePanel", true))
    }

    @Test
    fun brightnessAndVolumeSwitchesAskToWriteSettings() {
        writeSettings(AppOpsManager.MODE_ERRORED)
        val main = openModeTab()
        val tab = main.gameModePanelFragment!!

        tab.brightnessSwitch!!.performClick()
        assertFalse(tab.brightnessSwitch!!.isChecked)
        answer(main, 103, Settings.ACTION_MANAGE_WRITE_SETTINGS) { writeSettings(AppOpsManager.MODE_ALLOWED) }
        assertTrue(tab.brightnessSwitch!!.isChecked)
        assertTrue(prefs.getBoolean("enablePanelScreenBrightness", false))

        // Write-settings goes back to not held before the volume switch is tried.
        writeSettings(AppOpsManager.MODE_ERRORED)
        tab.volumeSwitch!!.performClick()
        answer(main, 104, Settings.ACTION_MANAGE_WRITE_SETTINGS, null)
        assertFalse(tab.volumeSwitch!!.isChecked)
        assertFalse(prefs.getBoolean("enablePanelDeviceVolume", true))

        // With the permission already held the switch turns on at once.
        writeSettings(AppOpsManager.MODE_ALLOWED)
        tab.volumeSwitch!!.performClick()
        assertTrue(tab.volumeSwitch!!.isChecked)
        assertTrue(prefs.getBoolean("enablePanelDeviceVolume", false))
    }

    @Test
    fun noAlertsIsSavedOnlyWithDoNotDisturbAccess() {
        val main = openModeTab()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        notifications.setNotificationPolicyAccessGranted(false)
        // The request is started from the activity directly. The saved flag depends only on
        // whether Do Not Disturb access is granted when the user comes back.
        main.requestPermission(106)
        answer(main, 106, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, null)
        assertFalse(prefs.getBoolean("controlPanelEnableNoAlerts", false))

        main.requestPermission(106)
        answer(main, 106, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS) { notifications.setNotificationPolicyAccessGranted(true) }
        assertTrue(prefs.getBoolean("controlPanelEnableNoAlerts", false))
    }
}
