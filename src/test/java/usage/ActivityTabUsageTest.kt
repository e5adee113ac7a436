/*
 * Feeds raw foreground and background events into the shadow usage stats and checks that
 * AppUsageLoader.getTotalUsageTime sums, for one package, only the stretches that open with that
 * package's foreground event and close with its background event. The loader is pointed at a
 * package by setting packageName between calls, so one loader serves both packages.
 */
package usage

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager

/** How the game activity figures are summed from the usage events. */
@RunWith(RobolectricTestRunner::class)
class ActivityTabUsageTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearUsage() = ShadowUsageStatsManager.reset()

    @Test
    fun onlyTheGamesOwnForegroundStretchesCount() {
        val usage = shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        // All events fall within the last ten hours before now.
        val start = System.currentTimeMillis() - 10 * 3_600_000L
        val minute = 60_000L
        // A move to the background with no foreground before it is ignored.
        usage.addEvent("com.example.racer", start, UsageEvents.Event.MOVE_TO_BACKGROUND)
        // The racer's first counted stretch runs from minute 10 to minute 70, 60 minutes.
        usage.addEvent("com.example.racer", start + 10 * minute, UsageEvents.Event.MOVE_TO_FOREGROUND)
        // Another app's events in between change nothing.
        usage.addEvent("com.example.other", start + 12 * minute, UsageEvents.Event.MOVE_TO_FOREGROUND)
        usage.addEvent("com.example.other", start + 14 * minute, UsageEvents.Event.MOVE_TO_BACKGROUND)
        // Closing after another app's events still ends the racer's 60-minute stretch.
        usage.addEvent("com.example.racer", start + 70 * minute, UsageEvents.Event.MOVE_TO_BACKGROUND)
        usage.addEvent("com.example.racer", start + 100 * minute, UsageEvents.Event.MOVE_TO_FOREGROUND)
        // Second stretch, minutes 100 to 105: 60 + 5 = 65 minutes, shown as "1h 5m".
        usage.addEvent("com.example.racer", start + 105 * minute, UsageEvents.Event.MOVE_TO_BACKGROUND)

        // Reads the shadowed usage events through the application context.
        val loader = AppUsageLoader(app)
        loader.packageName = "com.example.racer"
        assertEquals("1h 5m", loader.getTotalUsageTime())
        loader.packageName = "com.example.other"
        // The other package's own stretch, minutes 12 to 14, gives "2m".
        assertEquals("2m", loader.getTotalUsageTime())
    }
}
