package app.dispatch3

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import app.gamelauncher.applist.AppListFragment
import app.home.LauncherApps
import app.home.LauncherApps.install
import app.home.waitUntil
import app.prefs.AppListPreference
import app.signal.ActionSheetFragment
import app.signal.SignalStatusDialog
import com.melbeto.gamemode.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import z.activity.BoostActivity
import z.activity.MainActivity
import z.service.OverlayService

/** Launching a game from My Games: pre-launch sheets, BoostActivity, OverlayService. */
@RunWith(RobolectricTestRunner::class)
class LauncherTabTest {
    private var service: ServiceController<OverlayService>? = null

    @After
    fun stopService() {
        service?.destroy()
        OverlayService.isActive = false
    }

    private fun start(rows: Int = 2): Pair<MainActivity, AppListFragment> {
        install("com.alpha.racer", "Alpha Racer", game = true)
        val main = LauncherApps.start()
        val games = LauncherApps.home(main).myGamesFragment!!
        val list = games.recyclerView
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.childCount == rows
        }
        return main to games
    }

    private fun tapGame(games: AppListFragment, row: Int) = LauncherApps.tap(games.recyclerView.getChildAt(row))

    /** The system side of bindService: OverlayService answers with its binder. */
    private fun overlayServiceBinds(): OverlayService {
        val controller = Robolectric.buildService(OverlayService::class.java).create()
        service = controller
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, OverlayService::class.java), controller.get().binder)
        return controller.get()
    }

    /** Runs BoostActivity from the intent MainActivity started, until its animation ends. */
    private fun boost(main: MainActivity): BoostActivity {
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BoostActivity::class.java.name, intent.component!!.className)
        val boost = Robolectric.buildActivity(BoostActivity::class.java, intent).setup().get()
        LauncherApps.idle(2500)
        return boost
    }

    @Test
    fun tapOnAGameShowsTheSheetThenBoostStartsThePanelServiceAndTheGame() {
        val (main, games) = start()
        val panel = overlayServiceBinds()
        tapGame(games, 1)
        val sheet = main.supportFragmentManager.findFragmentByTag("this") as ActionSheetFragment
        assertEquals("com.alpha.racer", sheet.packageName)
        assertTrue(LauncherApps.texts(sheet.requireView()).contains("Alpha Racer"))
        sheet.requireView().findViewById<View>(R.id.qy)!!.performClick()
        LauncherApps.idle()

        val boost = boost(main)
        // OverlayService is started as a foreground service with its notification (id 101).
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(OverlayService::class.java.name, started.component!!.className)
        assertTrue(panel.inForeground)
        assertEquals(101, shadowOf(panel).lastForegroundNotificationId)
        // The game starts by its launch intent, and the boost screen finishes.
        val game = shadowOf(boost).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, game.action)
        assertEquals(ComponentName("com.alpha.racer", "com.alpha.racer.MainActivity"), game.component)
        assertTrue(boost.isFinishing)
        // Counted where the game's activity screen reads it.
        assertEquals(1, z.AppSettings.getInstance().prefs.getInt("gameLaunchCount", 0))
    }

    /** With the sheet off and the stats on, the signal and ping sheet comes first. */
    @Test
    fun statsSheetLeadsToBoostWhenTheLaunchSheetIsOff() {
        AppListPreference().bridge.putBoolean("enableGameLauncherLaunchDialog", false)
            .putBoolean("enableGameLauncherStats", true).commit()
        val (main, games) = start()
        tapGame(games, 1)
        val stats = main.supportFragmentManager.findFragmentByTag("this") as SignalStatusDialog
        // After 2 s the sheet pings the diagnosis host, this machine unless set.
        LauncherApps.idle(2100)
        assertEquals("localhost", stats.pinger!!.host)
        stats.requireView().findViewById<View>(R.id.qy)!!.performClick()
        LauncherApps.idle()
        assertEquals("com.alpha.racer", shadowOf(main).nextStartedActivity.getStringExtra("packageName"))
    }

    /** With both sheets off a tap goes straight to BoostActivity; the Direct Launch tile starts no game. */
    @Test
    fun directLaunchTileBindsThePanelButStartsNoGame() {
        AppListPreference().bridge.putBoolean("enableGameLauncherLaunchDialog", false).commit()
        val (main, games) = start()
        val panel = overlayServiceBinds()
        tapGame(games, 0)
        val boost = boost(main)
        assertEquals("direct.launch", boost.gamePackage)
        assertTrue(panel.inForeground)
        assertNull(shadowOf(boost).nextStartedActivity)
        assertTrue(boost.isFinishing)
    }

    /** A game with no launcher activity: the boost ends with a toast and nothing is started. */
    @Test
    fun gameWithoutLaunchIntentIsNotStarted() {
        AppListPreference().bridge.putBoolean("enableGameLauncherLaunchDialog", false).commit()
        install("com.beta.quest", "Beta Quest", game = true, launcher = false)
        val (main, games) = start(3)
        overlayServiceBinds()
        val row = (0 until games.recyclerView.childCount).map { games.recyclerView.getChildAt(it) }
            .first { LauncherApps.texts(it).contains("Beta Quest") }
        LauncherApps.tap(row)
        val boost = boost(main)
        assertNull(shadowOf(boost).nextStartedActivity)
        assertEquals("Unable to launch Game.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(boost.isFinishing)
    }

    /** A low-RAM (Go) device with four or more Go apps skips the pre-launch sheet. */
    @Test
    fun goDeviceSkipsTheLaunchSheet() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java)).setIsLowRamDevice(true)
        listOf("com.android.deskclock.go", "com.google.android.apps.youtube.mango",
            "com.google.android.apps.searchlite").forEach { install(it, it, game = false) }
        val (main, games) = start()
        tapGame(games, 1)
        // Three Go apps are not enough: the sheet is shown.
        assertTrue(main.supportFragmentManager.findFragmentByTag("this") is ActionSheetFragment)
        (main.supportFragmentManager.findFragmentByTag("this") as DialogFragment).dismiss()
        LauncherApps.idle()
        install("com.google.android.apps.photosgo", "Gallery Go", game = false)
        shadowOf(main).clearNextStartedActivities()
        tapGame(games, 1)
        assertNull(main.supportFragmentManager.findFragmentByTag("this"))
        assertEquals("com.alpha.racer", shadowOf(main).nextStartedActivity.getStringExtra("packageName"))
    }
}
