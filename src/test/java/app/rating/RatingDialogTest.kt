/*
 * Robolectric tests of the rating dialog. reachRatingDialog starts the app through AppStarter
 * until the fragment tagged "this" appears. rateAndTap sets the stars, presses the dialog's action
 * button and returns the activity that button started. Every tap must also leave isRated true in
 * AppSettings, and a zero rating must leave the button inert.
 */
package app.rating

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import start.AppStarter
import z.AppSettings
import z.activity.MainActivity
import z.activity.settings.ReportIssueActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {
    /** Launches the app until the rating dialog comes (the fourth launch); returns it. */
    private fun reachRatingDialog(): Pair<MainActivity, RatingDialogFragment> {
        // Launches one to three each assert the tag is absent, so a dialog that shows up early
        // fails the test here rather than later.
        for (i in 1..3) {
            val main = AppStarter.launch() as MainActivity
            assertNull("launch $i", main.supportFragmentManager.findFragmentByTag("this"))
        }
        val main = AppStarter.launch() as MainActivity
        // Runs what the fourth launch queued on the main looper, so the fragment is in the manager
        // before it is looked up by tag.
        ShadowLooper.idleMainLooper()
        val dialog = main.supportFragmentManager.findFragmentByTag("this") as RatingDialogFragment
        return main to dialog
    }

    private fun rateAndTap(main: MainActivity, dialog: RatingDialogFragment, stars: Float): Intent {
        dialog.ratingBar.rating = stars
        // Advances the main looper by one second, so work the rating change delayed by up to that
        // long runs before the click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        dialog.actionButton.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(AppSettings.getInstance().prefs.getBoolean("isRated", false))
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun fiveStarsOpenTheStorePage() {
        val (main, dialog) = reachRatingDialog()
        val store = rateAndTap(main, dialog, 5f)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=" + main.packageName, store.dataString)
        assertEquals("RATE ON GOOGLE PLAY", dialog.actionButton.text.toString())
    }

    @Test
    fun fewerStarsOpenTheReportWithTheirCount() {
        val (main, dialog) = reachRatingDialog()
        val report = rateAndTap(main, dialog, 3f)
        assertEquals(ReportIssueActivity::class.java.name, report.component!!.className)
        assertTrue(report.getBooleanExtra("isRate", false))
        assertEquals(3, report.getIntExtra("stars", 0))
        // Once rated, later launches ask no more (the sixth opens the subscription page).
        repeat(4) {
            val later = AppStarter.launch()
            if (later is MainActivity) assertNull(later.supportFragmentManager.findFragmentByTag("this"))
        }
    }

    @Test
    fun noStarsKeepTheButtonOff() {
        val (_, dialog) = reachRatingDialog()
        // Setting 2 and then 0 checks that a rating taken back disables the button and removes its
        // click listener, not only that the button starts off.
        dialog.ratingBar.rating = 2f
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        dialog.ratingBar.rating = 0f
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(dialog.actionButton.isEnabled)
        assertFalse(dialog.actionButton.hasOnClickListeners())
    }
}
