/*
 * Drives MainActivity's Activity tab under Robolectric, faking the usage-access app-op, installed
 * packages, saved games and usage events through shadows, then checks the access prompt, the games
 * list and the detail screen's figures. Games and usage events must be set up before the tab is
 * opened, because the tab reads them when it shows its list. The access mode is changed between
 * capturing the settings request and delivering its result, as if the user had granted access in
 * system settings. The usage shadow is cleared after each test so recorded events can't reach the
 * next test.
 */
package app.ui.servers

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppListPreference
import com.melbeto.gamemode.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowUsageStatsManager
import start.AppStarter
import z.activity.MainActivity
import z.fragment.game_activity.GameActivityDetailActivity
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo
import java.util.Calendar

/** The Activity tab (MainActivity's third tab): usage-access prompt, the games list, the detail. */
@RunWith(RobolectricTestRunner::class)
class ActivityTabTest {
    /**
     * The Robolectric application, which each helper below uses as its context and as the owner of
     * the shadowed system services.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * ShadowUsageStatsManager.reset is static and clears what addEvent and addUsageStats recorded,
     * so the events of one test never show up in the next.
     */
    @After
    fun clearUsage() = ShadowUsageStatsManager.reset()

    /**
     * Depth-first search in child order; returns the first TextView whose whole text equals the
     * given string exactly, or null if none matches.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Launches the app, clicks the bottom-navigation item labelled "Activity", and idles the
     * looper so the tab change runs before the fragment identity is checked; throws if the label
     * is not found.
     */
    private fun openActivityTab(): MainActivity {
        val main = AppStarter.launch() as MainActivity
        findText(main.bottomNavigationView!!, "Activity")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(main.currentFragment === main.serverListFragment)
        return main
    }

    /**
     * Sets the usage-stats op for this app's own uid and package; the tests use MODE_DEFAULT for
     * "no access" and MODE_ALLOWED to grant it.
     */
    private fun usageAccess(mode: Int) {
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
    }

    /**
     * Registers a minimal package with the shadow package manager and gives it a plain blue icon,
     * so a row for this package can load an icon.
     */
    private fun install(pkg: String) {
        val info = PackageInfo()
        info.packageName = pkg
        info.applicationInfo = ApplicationInfo().also { it.packageName = pkg }
        shadowOf(app.packageManager).installPackage(info)
        shadowOf(app.packageManager).setApplicationIcon(pkg, ColorDrawable(Color.BLUE))
    }

    /** Midnight `daysAgo` days back, plus `hour` hours. */
    private fun at(daysAgo: Int, hour: Int, minute: Int = 0): Long {
        // Uses the default time zone; after zeroing the clock fields, at(1, 10, 45) is yesterday's
        // midnight plus 36,000,000 + 2,700,000 = 38,700,000 ms, i.e. yesterday at 10:45.
        val day = Calendar.getInstance()
        day.set(Calendar.HOUR_OF_DAY, 0); day.set(Calendar.MINUTE, 0); day.set(Calendar.SECOND, 0); day.set(Calendar.MILLISECOND, 0)
        // Moving back whole days after zeroing lets Calendar handle month and year boundaries.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo)
        return day.timeInMillis + hour * 3_600_000L + minute * 60_000L
    }

    /**
     * Records a foreground event at from and, unless to is null, a background event at to; a null
     * to leaves the stretch open.
     */
    private fun play(usage: ShadowUsageStatsManager, pkg: String, from: Long, to: Long?) {
        usage.addEvent(pkg, from, UsageEvents.Event.MOVE_TO_FOREGROUND)
        if (to != null) usage.addEvent(pkg, to, UsageEvents.Event.MOVE_TO_BACKGROUND)
    }

    /**
     * With the default mode the tab must show its prompt, and the list gets no adapter.
     */
    @Test
    fun withoutUsageAccessTheTabShowsThePromptAndItsButtonOpensUsageAccessSettings() {
        // A device's default: the app has not been given usage access.
        usageAccess(AppOpsManager.MODE_DEFAULT)
        val main = openActivityTab()
        val fragment = main.serverListFragment!!
        assertEquals(View.VISIBLE, fragment.promptLayout!!.visibility)
        assertEquals(main.getString(R.string.mn), fragment.binding!!.config.title.text.toString())
        assertEquals(main.getString(R.string.mo), fragment.binding!!.config.message.text.toString())
        assertNull(fragment.recyclerView!!.adapter)

        // The button starts an activity for result; the shadow records that request instead of
        // opening system settings.
        fragment.binding!!.config.button.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, request.intent.action)

        // Coming back still without access keeps the prompt.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        // Delivery of the result is posted, so the looper is idled before the prompt is checked
        // again.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, fragment.promptLayout!!.visibility)
        assertNull(fragment.recyclerView!!.adapter)
    }

    /**
     * Starts without access so the prompt appears first; access is granted only when the request
     * from the prompt's button comes back.
     */
    @Test
    fun withAccessTheTabListsTheGamesAndARowOpensItsFigures() {
        usageAccess(AppOpsManager.MODE_DEFAULT)
        // Read once so the daily stats below can be placed relative to the same instant.
        val now = System.currentTimeMillis()
        install("com.example.racer")
        install("com.example.puzzle")
        // Saves both packages as games; these are the two rows the list shows.
        AppListPreference().saveApps(arrayListOf(AppInfo("Racer", "com.example.racer", true), AppInfo("Puzzle", "com.example.puzzle", true)))
        val usage = shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        // Only the racer gets a daily stats entry, last used three hours before now, which is what
        // its row shows as "3 hours ago".
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
            .setPackageName("com.example.racer").setFirstTimeStamp(now - 4 * 3_600_000L).setLastTimeStamp(now - 3 * 3_600_000L)
            .setLastTimeUsed(now - 3 * 3_600_000L).build())
        // Racer: 45 minutes yesterday and 30 minutes three days back, 75 minutes over two distinct
        // days.
        play(usage, "com.example.racer", at(1, 10), at(1, 10, 45))
        play(usage, "com.example.racer", at(3, 20), at(3, 20, 30))
        // Puzzle: 20 closed minutes yesterday and an open stretch two days back with no end.
        play(usage, "com.example.puzzle", at(1, 12), at(1, 12, 20))
        play(usage, "com.example.puzzle", at(2, 12), null)

        val main = openActivityTab()
        val fragment = main.serverListFragment!!
        fragment.binding!!.config.button.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        // Granted after the request is taken but before its result arrives, so the check made on
        // return sees access.
        usageAccess(AppOpsManager.MODE_ALLOWED)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, fragment.promptLayout!!.visibility)

        val list = fragment.recyclerView!!
        // One row per saved game; Racer is at position 0 and Puzzle at 1.
        assertEquals(2, list.adapter!!.itemCount)
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the !!
        // also checks that the rows were bound.
        val racer = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Racer", racer.findViewById<TextView>(R.id.ca)!!.text.toString())
        assertEquals("3 hours ago", racer.findViewById<TextView>(R.id.qx)!!.text.toString())
        assertEquals("Puzzle", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.ca)!!.text.toString())

        // The row's click starts the detail screen with a plain start, so it is read from
        // nextStartedActivity rather than the for-result queue.
        racer.findViewById<View>(R.id.ok)!!.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(GameActivityDetailActivity::class.java.name, open.component!!.className)
        // Built with the very intent the row sent, so the detail reads its game from that intent's
        // extras.
        val detail = Robolectric.buildActivity(GameActivityDetailActivity::class.java, open).setup().get()
        assertEquals("Racer", detail.findViewById<TextView>(R.id.mode_game_name)!!.text.toString())
        // 45 + 30 = 75 minutes, shown as "1h 15m".
        assertEquals("1h 15m", detail.findViewById<TextView>(R.id.mode_game_time_value)!!.text.toString())
        // Yesterday and three days back are two different days.
        assertEquals("2", detail.findViewById<TextView>(R.id.mode_game_days_value)!!.text.toString())
        // The launch count expected for Racer in this setup is 0.
        assertEquals("0", detail.findViewById<TextView>(R.id.mode_game_launches_value)!!.text.toString())
        // Seven days by default, today last: 30 minutes three days back, 45 yesterday.
        assertArrayEquals(intArrayOf(0, 0, 0, 30, 0, 45, 0), detail.usageChart.values)
        // The period spinner offers three choices.
        assertEquals(3, detail.periodSpinner.adapter.count)

        // The puzzle game's open stretch (no move to the background) is not counted.
        val puzzle = AppInfo("Puzzle", "com.example.puzzle", true)
        // cloneFilter keeps the matching parts of the intent but not its extras; the class is set
        // again and a "game" extra naming Puzzle is added so the detail shows that game.
        val other = Robolectric.buildActivity(GameActivityDetailActivity::class.java,
            open.cloneFilter().setClass(app, GameActivityDetailActivity::class.java).putExtra("game", puzzle)).setup().get()
        // Only yesterday's 12:00 to 12:20 stretch counts, so 20 minutes.
        assertEquals("20m", other.findViewById<TextView>(R.id.mode_game_time_value)!!.text.toString())
        // Only yesterday has counted time, so one day.
        assertEquals("1", other.findViewById<TextView>(R.id.mode_game_days_value)!!.text.toString())
        // Index 5 is yesterday, holding its 20 minutes; index 4, two days back, stays 0 because
        // that stretch was never closed.
        assertArrayEquals(intArrayOf(0, 0, 0, 0, 0, 20, 0), other.usageChart.values)
    }
}
