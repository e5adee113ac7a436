/*
 * Walks the Settings screen reached from the main screen's icon and its sub-screens. One test
 * turns the app-update smart manager off and checks that the next start opens Play Core's update
 * dialog. The other goes from the avoid-unexpected-stop screen to the battery optimization screen
 * and the system battery settings, and checks how the exemption state shown follows the results
 * coming back. It ends by checking that the privacy policy row opens the in-app
 * PrivacyPolicyActivity. Screens are reached by their row texts, and each opened screen is built
 * from the intent the previous one recorded.
 */
package z.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.PowerManager
import android.view.View
import android.widget.TextView
import app.home.PlayStoreUpdates
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.melbeto.gamemode.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import start.AppStarter
import z.activity.settings.AppUpdateActivity
import z.activity.settings.AvoidUnexpectedStopActivity
import z.activity.settings.BatteryOptimizationActivity
import z.activity.settings.PrivacyPolicyActivity

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayStoreUpdates::class])
class SettingsTest {
    /**
     * The shadow's manager is static and is cleared so the fake set in one test does not reach
     * another.
     */
    @After
    fun forgetStore() {
        PlayStoreUpdates.manager = null
    }

    /**
     * Returns the first TextView in the window whose text equals the given string resource; the
     * clicked view is that TextView itself, and the call throws if none is found.
     */
    private fun row(activity: Activity, text: Int): View {
        fun find(view: View): View? {
            if (view is TextView && view.text.toString() == activity.getString(text)) return view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView)!!
    }

    /**
     * Takes the next recorded start (the for-result queue when forResult is set), checks that it
     * targets type, and builds that activity from the same intent.
     */
    private fun <T : Activity> open(from: Activity, type: Class<T>, forResult: Boolean = false): T {
        val request = if (forResult) shadowOf(from).nextStartedActivityForResult.intent else shadowOf(from).nextStartedActivity
        assertEquals(type.name, request.component!!.className)
        return Robolectric.buildActivity(type, request).setup().get()
    }

    /** Main screen's settings icon, then the Settings screen. */
    private fun openSettings(): SettingActivity {
        // The view R.id.a1u on the main screen is the settings icon; its click is posted, so the
        // looper is idled before the start is read.
        val main = AppStarter.launch()
        main.findViewById<View>(R.id.a1u)!!.performClick()
        ShadowLooper.idleMainLooper()
        return open(main, SettingActivity::class.java)
    }

    @Test
    fun appUpdateSmartManagerOffMakesTheNextStartCheckForUpdates() {
        val settings = openSettings()
        val updateRow = row(settings, R.string.launcher_update_title)
        // The matched row text view must carry exactly this id.
        assertEquals(2131362460, updateRow.id)
        updateRow.performClick()
        val screen = open(settings, AppUpdateActivity::class.java)
        // Starting state: smart manager on and auto-install enabled.
        assertTrue(screen.smartManagerSwitch.isChecked && screen.autoInstallSwitch.isEnabled)
        // Auto-install is unchecked while still enabled; turning the smart manager off then
        // disables it.
        screen.autoInstallSwitch.isChecked = false
        screen.smartManagerSwitch.isChecked = false
        assertFalse(screen.autoInstallSwitch.isEnabled)
        // The auto-install choice is stored under "appUpdateManagerAutoInstall" in
        // AppListPreference's prefs.
        assertFalse(app.prefs.AppListPreference().prefs.getBoolean("appUpdateManagerAutoInstall", true))

        val fake = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        fake.setUpdateAvailable(42)
        PlayStoreUpdates.manager = fake
        // A new launch clears the AppSettings singleton through Device.prepare, but the stored
        // switch values stay, so this start sees the smart manager off and opens the dialog.
        AppStarter.launch()
        ShadowLooper.idleMainLooper()
        assertTrue(fake.isConfirmationDialogVisible)
    }

    @Test
    fun avoidUnexpectedStopLeadsToTheSystemBatterySettingsAndPrivacyFallsBackInApp() {
        val app = RuntimeEnvironment.getApplication()
        // Registers a resolver for the system battery-optimization screen so the app finds a
        // target for that action.
        val systemScreen = Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
        shadowOf(app.packageManager).addResolveInfoForIntent(systemScreen, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "BatterySettings" }
        })
        val settings = openSettings()
        row(settings, R.string.settings_avoid_unexpected_stop).performClick()
        // The controller is kept so the screen can later be paused and resumed around the
        // returning result.
        val avoidScreen = Robolectric.buildActivity(AvoidUnexpectedStopActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup()
        val avoid = avoidScreen.get()
        assertEquals(avoid.getString(R.string.settings_battery_not_exempt), avoid.stateText.text.toString())
        row(avoid, R.string.settings_battery_optimization).performClick()
        // The battery optimization screen is started for result.
        val battery = open(avoid, BatteryOptimizationActivity::class.java, forResult = true)
        row(battery, R.string.settings_open_battery_settings).performClick()
        val system = shadowOf(battery).nextStartedActivityForResult.intent
        assertEquals(systemScreen.action, system.action)

        // Coming back from system settings without the exemption finishes the battery screen with
        // result code 203.
        shadowOf(battery).receiveResult(system, Activity.RESULT_CANCELED, null)
        assertTrue(battery.isFinishing)
        assertEquals(203, shadowOf(battery).resultCode)
        // Paused first, so resume below goes through the screen's normal return path.
        avoidScreen.pause()
        // Delivers the 203 result; without the exemption the state stays "not exempt".
        shadowOf(avoid).receiveResult(Intent(avoid, BatteryOptimizationActivity::class.java), 203, null)
        assertEquals(avoid.getString(R.string.settings_battery_not_exempt), avoid.stateText.text.toString())
        // With the exemption granted, the battery screen stays; coming back shows it.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // Resuming re-reads the exemption and now shows "exempt".
        avoidScreen.resume()
        assertEquals(avoid.getString(R.string.settings_battery_exempt), avoid.stateText.text.toString())

        // With checkActivities on, a start that resolves to no activity throws instead of being
        // recorded.
        shadowOf(app).checkActivities(true)
        row(settings, R.string.mode_privacy_policy).performClick()
        // The privacy row's recorded start targets the in-app PrivacyPolicyActivity.
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
