/*
 * Drives the My Games page of the Launcher tab end to end under Robolectric. Each test installs
 * apps into the shadow package manager, starts the app, and reads the row titles back out of the
 * RecyclerView after forcing a measure and layout. The tests cover auto-import of game-category
 * apps into the saved selection, the add-games picker, the intents and removal behind the
 * long-press menu, the grid and list toggle, the refresh on resume, and the running-panel card.
 * Rows arrive from a background refresh, so checks first spin the main looper through waitUntil.
 * Saved choices are read back through AppListPreference and GameProfilePrefs.
 */
package app.gamelauncher.applist

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.home.LauncherApps
import app.home.LauncherApps.install
import app.home.waitUntil
import app.home.HomeFragment
import app.prefs.AppListPreference
import app.prefs.GameProfilePrefs
import com.google.android.material.materialswitch.MaterialSwitch
import z.activity.base.permission.PermissionActivity
import ui.tooltip.TooltipFragment
import z.fragment.game_activity.GameActivityDetailActivity
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo
import z.fragment.game_launcher.fragment.mygames.GameProfileActivity
import z.widget.layoutmanager.WrapContentLinearLayoutManager
import z.widget.layoutmanager.gragwithflowlayout.FlowDragLayoutManager
import com.melbeto.gamemode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import z.activity.MainActivity
import z.fragment.game_launcher.fragment.mygames.AppListActivity

/** The Launcher tab's My Games page. */
@RunWith(RobolectricTestRunner::class)
class LauncherTabTest {

    /**
     * Reaches the page through the main screen's HomeFragment; the non-null assertion fails the
     * test if the home screen has not built its My Games page yet.
     */
    private fun myGames(main: MainActivity): AppListFragment = LauncherApps.home(main).myGamesFragment!!

    /** The titles shown in My Games, in order, once AppListTask has refreshed the list. */
    private fun shown(fragment: AppListFragment): List<String> {
        // A RecyclerView that is never measured and laid out creates no child rows, so the list is
        // forced to a fixed 1080 by 1920 size before its texts are read; texts walks visible,
        // non-empty TextViews depth-first, so the result follows on-screen row order.
        val list = fragment.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Rows taken out stay on screen until their remove animation has run.
        LauncherApps.idle(1000)
        // A second layout pass after idling drops rows whose remove animation has finished, so a
        // removed game no longer shows up in the returned titles.
        list.layout(0, 0, 1080, 1920)
        return LauncherApps.texts(list)
    }

    /**
     * Installs two game-category apps and one non-game app, then waits for three titles: the
     * Direct Launch tile plus the two games, since Notes is not marked CATEGORY_GAME.
     */
    private fun startWithGames(): MainActivity {
        install("com.alpha.racer", "Alpha Racer", game = true)
        install("com.beta.quest", "Beta Quest", game = true)
        install("com.notes", "Notes", game = false)
        val main = LauncherApps.start()
        waitUntil { shown(myGames(main)).size == 3 }
        return main
    }

    @Test
    fun myGamesImportsInstalledGamesAndAddGamesSavesThePickedApps() {
        val main = startWithGames()
        val games = myGames(main)
        // Direct Launch leads the list and the imported games follow it; the saved selection holds
        // only the two game packages, so Notes was not imported.
        assertEquals(listOf("Direct Launch", "Alpha Racer", "Beta Quest"), shown(games))
        assertEquals(listOf("com.alpha.racer", "com.beta.quest"),
            AppListPreference().loadSelectedApps().map { it.packageName })

        // The speed dial opens "add games".
        games.speedDial.getChildAt(1).performClick()
        games.speedDial.findViewById<View>(R.id.bp)!!.performClick()
        LauncherApps.idle()
        // The next screen is not really launched under Robolectric: the intent is taken from the
        // shadow's record of started activities and handed to buildActivity, so the picker is
        // built from the extras the page sent.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AppListActivity::class.java.name, next.component!!.className)
        val add = Robolectric.buildActivity(AppListActivity::class.java, next).setup().get()
        // The picker fills its rows asynchronously, so the looper is spun until isLoaded holds
        // before the rows are laid out and read.
        waitUntil { add.isLoaded }
        val rows = add.findViewById<RecyclerView>(R.id.appListRecycler)!!
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        // The picker lists all three installed apps, games and non-games alike, so Notes shows
        // here although it is absent from My Games.
        assertEquals(listOf("Alpha Racer", "Beta Quest", "Notes"), LauncherApps.texts(rows))

        // Search by name, then pick Notes.
        add.findViewById<EditText>(R.id.appListSearch)!!.setText("not")
        LauncherApps.idle()
        rows.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Notes"), LauncherApps.texts(rows))
        val toggle = rows.getChildAt(0).findViewById<z.ui.switchbutton.SwitchButton>(R.id.cb)!!
        assertFalse(toggle.isChecked)
        // Clicking the row's switch saves the pick at once: AppListPreference already contains
        // com.notes before the picker is closed.
        toggle.performClick()
        assertTrue(AppListPreference().loadSelectedApps().any { it.packageName == "com.notes" })

        // Back on the main screen, My Games shows the pick.
        add.findViewById<View>(R.id.appListBack)!!.performClick()
        assertTrue(add.isFinishing)
        // The main activity was never paused while the picker was built separately, so the
        // fragment is cycled by hand to run its resume-time refresh from the saved selection.
        games.onPause()
        games.onResume()
        waitUntil { shown(games).size == 4 }
        // Four titles now: the pick joins the two games, and Direct Launch stays first.
        assertEquals(listOf("Direct Launch", "Alpha Racer", "Beta Quest", "Notes"), shown(games))
    }

    /** Long-presses the My Games row at [row] and returns the menu the TooltipFragment shows. */
    private fun menu(games: AppListFragment, row: Int): View {
        // Lays the list out first so the child at [row] exists; rows count from the top, so with
        // Direct Launch on, row 1 is the first game.
        shown(games)
        LauncherApps.longPress(games.recyclerView.getChildAt(row))
        // Each call long-presses again, so the newest TooltipFragment belongs to this press;
        // idling afterwards lets it create the view that is returned.
        val tooltip = games.childFragmentManager.fragments.filterIsInstance<TooltipFragment>().last()
        LauncherApps.idle(200)
        return tooltip.requireView()
    }

    @Test
    fun longPressMenuOpensProfileDetailsUninstallAndRemoves() {
        val main = startWithGames()
        val games = myGames(main)

        // Row 1 is Alpha Racer; uninstall and app info both go out as system intents with a
        // package: URI, so only their action and data are checked.
        menu(games, 1).findViewById<View>(R.id.menuUninstall)!!.performClick()
        val delete = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, delete.action)
        assertEquals("package:com.alpha.racer", delete.dataString)

        menu(games, 1).findViewById<View>(R.id.menuAppInfo)!!.performClick()
        val details = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals("package:com.alpha.racer", details.dataString)

        // The game profile saves the features chosen for this game.
        menu(games, 1).findViewById<View>(R.id.menuProfile)!!.performClick()
        // GameProfileActivity is built from the captured intent, and the game's title in its views
        // shows the intent carried which game to edit.
        val profileIntent = shadowOf(main).nextStartedActivity
        assertEquals(GameProfileActivity::class.java.name, profileIntent.component!!.className)
        val profile = Robolectric.buildActivity(GameProfileActivity::class.java, profileIntent).setup().get()
        assertTrue(LauncherApps.texts(profile.window.decorView).contains("Alpha Racer"))
        (LauncherApps.findText(profile.window.decorView, "Crosshair") as MaterialSwitch).performClick()
        // Toggling the Crosshair switch writes the flag straight to GameProfilePrefs, keyed by the
        // package name.
        assertTrue(GameProfilePrefs().isCrosshairEnabled("com.alpha.racer"))

        // Game activity needs usage access: without it the home screen asks for it (event 109).
        val appOps = main.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // MODE_DEFAULT leaves usage access ungranted, so the Activity menu item has to ask for it
        // instead of opening the detail screen.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), main.packageName,
            AppOpsManager.MODE_DEFAULT)
        menu(games, 1).findViewById<View>(R.id.menuActivity)!!.performClick()
        LauncherApps.idle()
        // The request goes through the HomeFragment's shared model state, which must hold 109, the
        // same value passed to PermissionActivity as its requestCode extra.
        assertEquals(109, HomeFragment.sharedModel!!.state.value)
        val ask = shadowOf(main).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, ask.component!!.className)
        assertEquals(109, ask.getIntExtra("requestCode", 0))
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), main.packageName,
            AppOpsManager.MODE_ALLOWED)
        // With MODE_ALLOWED the same menu item opens GameActivityDetailActivity and passes the
        // game as a parcelable AppInfo extra.
        menu(games, 1).findViewById<View>(R.id.menuActivity)!!.performClick()
        val activity = shadowOf(main).nextStartedActivity
        assertEquals(GameActivityDetailActivity::class.java.name, activity.component!!.className)
        assertEquals("com.alpha.racer", activity.getParcelableExtra<AppInfo>("game")!!.packageName)

        // Remove: the game leaves the list and is not imported again while installed.
        menu(games, 1).findViewById<View>(R.id.menuRemove)!!.performClick()
        // Removal updates both the rows and the saved selection immediately, without waiting on a
        // refresh.
        assertEquals(listOf("Direct Launch", "Beta Quest"), shown(games))
        assertEquals(listOf("com.beta.quest"), AppListPreference().loadSelectedApps().map { it.packageName })
        // The resume cycle runs the refresh that would import installed games; the sleep and idle
        // give its background work time to finish, and the unchanged list shows a removed game
        // stays out although it is still installed.
        games.onPause()
        games.onResume()
        Thread.sleep(300)
        LauncherApps.idle()
        assertEquals(listOf("Direct Launch", "Beta Quest"), shown(games))
    }

    @Test
    fun speedDialSwitchesBetweenGridAndListAndKeepsTheChoice() {
        val main = startWithGames()
        val games = myGames(main)
        // Grid is the default layout; the gameLauncherAppListLayout preference holds 1 after
        // switching to the list and 0 after switching back.
        assertTrue(games.recyclerView.layoutManager is FlowDragLayoutManager)
        games.speedDial.getChildAt(1).performClick()
        games.speedDial.findViewById<View>(R.id.a4c)!!.performClick()
        assertTrue(games.recyclerView.layoutManager is WrapContentLinearLayoutManager)
        assertEquals(1, AppListPreference().prefs.getInt("gameLauncherAppListLayout", 0))
        // In list layout each row also carries the text Play, so it is filtered out before the
        // titles are compared.
        assertEquals(listOf("Direct Launch", "Alpha Racer", "Beta Quest"), shown(games).filter { it != "Play" })
        games.speedDial.findViewById<View>(R.id.a4c)!!.performClick()
        assertTrue(games.recyclerView.layoutManager is FlowDragLayoutManager)
        assertEquals(0, AppListPreference().prefs.getInt("gameLauncherAppListLayout", 0))
    }

    /** AppListTask on resume: uninstalled games drop out; auto-import follows its setting. */
    @Test
    fun resumeDropsUninstalledGamesAndImportsOnlyWhenAutoImportIsOn() {
        val main = startWithGames()
        val games = myGames(main)
        // Both changes happen before the resume: Beta Quest leaves the package manager, and
        // auto-import is turned off through the settings screen's switch before Gamma Kart is
        // installed.
        LauncherApps.uninstall("com.beta.quest")
        // Turned off on the launcher settings screen.
        Robolectric.buildActivity(z.fragment.game_launcher.GameLauncherActivity::class.java).setup().get().autoImportSwitch!!.performClick()
        install("com.gamma.kart", "Gamma Kart", game = true)
        games.onPause()
        games.onResume()
        waitUntil { shown(games).size == 2 }
        // Only Alpha Racer remains: the uninstalled game dropped out and, with auto-import off,
        // the new game was not added.
        assertEquals(listOf("Direct Launch", "Alpha Racer"), shown(games))

        // Auto-import is turned back on by writing the preference directly, which the next resume
        // reads.
        AppListPreference().bridge.putBoolean("enableGameLauncherAutoImportGames", true).apply()
        games.onPause()
        games.onResume()
        waitUntil { shown(games).size == 3 }
        assertEquals(listOf("Direct Launch", "Alpha Racer", "Gamma Kart"), shown(games))
    }

    /** With direct launch off there is no leading tile (nor in Remove), and the add-games search shows its empty view. */
    @Test
    fun directLaunchOffAndSearchWithNoMatch() {
        // Direct launch is switched off before the app starts, so the first refresh already builds
        // the list without the leading tile.
        install("com.alpha.racer", "Alpha Racer", game = true)
        install("com.beta.quest", "Beta Quest", game = true)
        // Turned off on the launcher settings screen.
        Robolectric.buildActivity(z.fragment.game_launcher.GameLauncherActivity::class.java).setup().get().directLaunchSwitch!!.performClick()
        val main = LauncherApps.start()
        val games = myGames(main)
        waitUntil { shown(games).size == 2 }
        assertEquals(listOf("Alpha Racer", "Beta Quest"), shown(games))
        // Remove takes the game's own row off the screen.
        menu(games, 0).findViewById<View>(R.id.menuRemove)!!.performClick()
        assertEquals(listOf("Beta Quest"), shown(games))

        // Built without an intent, the picker still loads the installed apps.
        val add = Robolectric.buildActivity(AppListActivity::class.java).setup().get()
        waitUntil { add.isLoaded }
        add.findViewById<EditText>(R.id.appListSearch)!!.setText("zzz")
        // A query with no match shows the empty view; clearing it hides the view again, and the
        // count is 2 because removing Alpha Racer from My Games does not take it out of the
        // picker.
        assertEquals(View.VISIBLE, add.emptyView!!.visibility)
        add.findViewById<EditText>(R.id.appListSearch)!!.setText("")
        assertEquals(View.GONE, add.emptyView!!.visibility)
        assertEquals(2, add.adapter!!.itemCount)
    }

    /** While the game panel runs, My Games shows its card; Stop closes the panel and the card. */
    @Test
    fun runningPanelCardStopsThePanel() {
        val main = startWithGames()
        val games = myGames(main)
        // The card container starts empty because no panel runs; OverlayService.isActive is
        // static, so it is reset in finally to keep later tests from seeing a running panel.
        assertEquals(0, games.adContainer.childCount)
        z.service.OverlayService.isActive = true
        try {
            // The card is added when the home fragment resumes with the flag set; clicking the
            // view inside it and idling leaves the container empty again.
            LauncherApps.home(main).onResume()
            assertTrue(LauncherApps.texts(games.adContainer).contains("Game panel is running"))
            games.adContainer.findViewById<View>(R.id.a3z)!!.performClick()
            LauncherApps.idle()
            assertEquals(0, games.adContainer.childCount)
        } finally {
            z.service.OverlayService.isActive = false
        }
    }
}
