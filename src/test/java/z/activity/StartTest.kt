/*
 * Starts the app through AppStarter and checks the main screen: its pager of four pages, the first
 * page's HomeFragment, and switching to the "Recorder" tab. Two more tests run the overlay
 * permission request from MainActivity through PermissionActivity and the system overlay settings,
 * then pass the screen's result back to MainActivity. They check that the game panel switch and
 * the "enableGamePanel" setting follow whether the permission was granted.
 */
package z.activity

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.home.HomeFragment
import app.ui.capture.ScreencastFragment
import com.melbeto.gamemode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import start.AppStarter
import z.activity.base.permission.PermissionActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Depth-first search returning the first TextView whose text matches exactly, or null.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun launcherOpensMainScreenAndBottomNavigationSwitchesTabs() {
        val main = AppStarter.launch() as MainActivity
        val pager = main.findViewById<ViewPager2>(R.id.ml)!!
        // The main pager holds four pages, and start-up shows HomeFragment.
        assertEquals(4, pager.adapter!!.itemCount)
        assertTrue(main.currentFragment is HomeFragment)

        // The "Recorder" item selects page 1, which holds ScreencastFragment.
        findText(main.bottomNavigationView!!, "Recorder")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, pager.currentItem)
        assertTrue(main.currentFragment is ScreencastFragment)
    }

    /** Asks for the overlay permission from the main screen, through PermissionActivity. */
    private fun requestOverlay(grant: Boolean): MainActivity {
        val main = AppStarter.launch() as MainActivity
        // Request code 100 is the overlay permission, as PermissionInfo maps it.
        main.requestPermission(100)
        ShadowLooper.idleMainLooper()
        val request = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(PermissionActivity::class.java, request.intent).setup().get()
        // PermissionActivity opens for result and names the permission being asked for.
        assertEquals("Display over other apps", screen.statusText.text.toString())

        screen.allowButton!!.performClick()
        ShadowLooper.idleMainLooper()
        // Allow leads to the system overlay settings, also for result.
        val settings = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.action)
        // Set before the result arrives, so the screen's check on return sees the chosen state.
        ShadowSettings.setCanDrawOverlays(grant)
        // The result code is CANCELED in both cases; only the overlay flag differs, so the outcome
        // rests on that flag.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        // When denied, the screen is closed through its cancel button.
        if (!grant) screen.cancelButton.performClick()
        // Idles three seconds of looper time so delayed work from the screen runs before it is
        // checked for finishing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(screen.isFinishing)
        // Passes the permission screen's own result code back to MainActivity, as Android would on
        // its return.
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).resultCode, null)
        ShadowLooper.idleMainLooper()
        return main
    }

    @Test
    fun grantedPermissionReachesTheCaller() {
        val main = requestOverlay(true)
        // A granted overlay turns the game panel switch on and stores "enableGamePanel" as true.
        assertTrue(main.gameModePanelFragment!!.gamePanelSwitch!!.isChecked)
        assertTrue(z.AppSettings.getInstance().prefs.getBoolean("enableGamePanel", false))
    }

    @Test
    fun deniedPermissionReachesTheCaller() {
        val main = requestOverlay(false)
        // A denial leaves both the switch and the stored setting off.
        assertFalse(main.gameModePanelFragment!!.gamePanelSwitch!!.isChecked)
        assertFalse(z.AppSettings.getInstance().prefs.getBoolean("enableGamePanel", false))
    }
}
