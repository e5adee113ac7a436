/*
 * Robolectric tests of GameActivityDetailActivity, opened with an AppInfo extra named "game". The
 * chosen period is stored in AppSettings under "gameActivityDuration" and sets how many daily
 * values the usage chart holds. Play time comes from UsageStatsManager events, which the tests add
 * through Robolectric's shadow, and a tap on a bar opens a popup with that day's label and time.
 * Without a game, the screen sets up no loader and no period choices.
 */
package z.fragment.game_activity

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.melbeto.gamemode.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowUsageStatsManager
import start.Device
import z.AppSettings
import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo
import java.util.Calendar

/** The game activity screen's period spinner, its saved period and the tap on a bar. */
@RunWith(RobolectricTestRunner::class)
class ActivityTabDetailTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshStart() = Device.prepare()

    /**
     * Usage events live in shadow state shared across tests, so they are reset after each test.
     */
    @After
    fun clearUsage() = ShadowUsageStatsManager.reset()

    /**
     * A null game leaves the "game" extra out of the intent.
     */
    private fun open(game: AppInfo?): GameActivityDetailActivity {
        val intent = Intent(app, GameActivityDetailActivity::class.java)
        if (game != null) intent.putExtra("game", game)
        return Robolectric.buildActivity(GameActivityDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun aChosenPeriodIsSavedRedrawnAndReadBackOnTheNextVisit() {
        val game = AppInfo("Racer", "com.example.racer", true)
        val first = open(game)
        // The default period is seven days, one chart value per day.
        assertEquals(7, first.usageChart.values.size)

        // Spinner position 2 is the 30-day period; the choice is saved and the chart is redrawn
        // with 30 values, and a new visit reads the choice back.
        first.periodSpinner.setSelection(2)
        ShadowLooper.idleMainLooper()
        assertEquals(30, AppSettings.getInstance().preferences.getInt("gameActivityDuration", 7))
        assertEquals(30, first.usageChart.values.size)

        assertEquals(30, open(game).usageChart.values.size)
    }

    @Test
    fun aTapOnABarShowsItsDayAndPlayTime() {
        val day = Calendar.getInstance()
        // Midnight today, moved back one day, gives the start of yesterday.
        day.set(Calendar.HOUR_OF_DAY, 0); day.set(Calendar.MINUTE, 0); day.set(Calendar.SECOND, 0); day.set(Calendar.MILLISECOND, 0)
        day.add(Calendar.DAY_OF_MONTH, -1)
        val usage = shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        // Foreground at 01:00 and background 135 minutes later gives 2 h 15 m of play.
        usage.addEvent("com.example.racer", day.timeInMillis + 3_600_000L, UsageEvents.Event.MOVE_TO_FOREGROUND)
        usage.addEvent("com.example.racer", day.timeInMillis + 3_600_000L + 135 * 60_000L, UsageEvents.Event.MOVE_TO_BACKGROUND)
        val screen = open(AppInfo("Racer", "com.example.racer", true))
        val chart = screen.usageChart
        // Idling lets the usage load finish; drawing onto a bitmap of the chart's size then
        // computes the bar rectangles that the tap aims at.
        ShadowLooper.idleMainLooper()
        chart.invalidate()
        chart.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.width, chart.height, android.graphics.Bitmap.Config.ARGB_8888)))

        // Yesterday is the sixth of seven bars.
        val x = chart.bars[5].centerX()
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point and the same instant form a tap at y = 10.
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10f, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 10f, 0))
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        // The popup text is the bar's label, a colon, and the time in hours and minutes.
        assertEquals(chart.labels[5] + ": 2h 15m", (popup.contentView as TextView).text.toString())
    }

    @Test
    fun withoutAGameTheScreenComputesNothing() {
        val screen = open(null)
        // With no game, the screen creates no usage loader, gives the spinner no adapter and shows
        // the dash string for the game time.
        assertNull(screen.usageLoader)
        assertNull(screen.periodSpinner.adapter)
        assertEquals(app.getString(R.string.mode_gstats_dash), screen.findViewById<TextView>(R.id.mode_game_time_value)!!.text.toString())
    }
}
