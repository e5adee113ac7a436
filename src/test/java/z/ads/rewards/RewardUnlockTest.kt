/*
 * Robolectric tests of the rewarded-ad gate in front of the net optimizer on the home tab. A tap
 * on the optimizer's action starts RewardActivity, or starts nothing while the
 * "GAMEMODE_NET_OPTIMIZER" feature is unlocked in RewardPreference. The tests watch the reward
 * screen's button text, loading flag and countdown, and read the preference directly. No ad loads
 * here, so a load failure follows each tap, and a reward is delivered by calling onRewarded() from
 * the test. Time moves only as the main looper is idled.
 */
package z.ads.rewards

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.home.HomeFragment
import app.prefs.RewardPreference
import com.melbeto.gamemode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import start.AppStarter
import z.activity.MainActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RewardUnlockTest {
    /**
     * Measures and places the window at 1080x1920 so the pager's pages get bounds.
     */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** Taps the net optimizer's gate on the home tab; returns the screen it opens, if any. */
    private fun tapOptimizerGate(main: MainActivity): Intent? {
        layOut(main.window.decorView)
        ShadowLooper.idleMainLooper()
        val home: HomeFragment = main.homeFragment!!
        // Page 1, the pager's second page, holds the optimizer; layout runs again after the switch
        // because that page's views are only now attached.
        home.viewPager!!.currentItem = 1
        ShadowLooper.idleMainLooper()
        layOut(main.window.decorView)
        ShadowLooper.idleMainLooper()
        home.optimizerFragment!!.actionContainer!!.performClick()
        ShadowLooper.idleMainLooper()
        // Null means the tap started no screen.
        return shadowOf(main).nextStartedActivity
    }

    private fun openRewardScreen(main: MainActivity): RewardActivity {
        val request = tapOptimizerGate(main)!!
        assertEquals(RewardActivity::class.java.name, request.component!!.className)
        val screen = Robolectric.buildActivity(RewardActivity::class.java, request).setup().get()
        // The title check confirms the screen was opened for the optimizer and not for some other
        // feature.
        assertEquals(screen.getString(R.string.nw_optim_title),
            screen.findViewById<TextView>(R.id.reward_title)!!.text.toString())
        return screen
    }

    @Test
    fun withNoAdTheScreenSaysSoAndTheGateStaysClosed() {
        val main = AppStarter.launch() as MainActivity
        val screen = openRewardScreen(main)
        screen.watchAdButton.performClick()
        // Before the looper runs, the button shows the waiting text and adLoading is set.
        assertEquals("Please wait...", screen.watchAdButton.text.toString())
        assertTrue(screen.adLoading)
        // Idling delivers the load failure: a toast appears, the button returns to "Watch Ad" and
        // the loading flag is cleared.
        ShadowLooper.idleMainLooper()
        assertEquals("Ad Failed to Load! Try again later", ShadowToast.getTextOfLatestToast())
        assertEquals("Watch Ad", screen.watchAdButton.text.toString())
        assertFalse(screen.adLoading)
        // The timeout has been cancelled: nothing more is reported after 16 s.
        ShadowToast.reset()
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        assertNull(ShadowToast.getLatestToast())
        // The feature stays locked, so the gate still starts a screen.
        assertFalse(RewardPreference().isFeatureUnlocked("GAMEMODE_NET_OPTIMIZER"))
        assertNotNull(tapOptimizerGate(main))
    }

    @Test
    fun aDeliveredRewardOpensTheGateUntilItsTimeEnds() {
        val main = AppStarter.launch() as MainActivity
        val screen = openRewardScreen(main)
        screen.watchAdButton.performClick()
        // Test code plays the ad network: the user watched the ad and earned the reward.
        screen.onRewarded()
        // One second passes, so the countdown ticks down from 30:00 and shows 00:29 plus some
        // seconds.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("Feature Unlocked!", screen.watchAdButton.text.toString())
        assertFalse(screen.watchAdButton.isEnabled)
        val countdown = screen.findViewById<TextView>(R.id.reward_countdown)!!
        assertTrue(countdown.text.toString(), countdown.text.toString().matches(Regex("00:29:\\d\\d")))
        assertTrue(RewardPreference().isFeatureUnlocked("GAMEMODE_NET_OPTIMIZER"))
        // The failed load that follows changes nothing.
        assertEquals("Feature Unlocked!", screen.watchAdButton.text.toString())

        // While unlocked, the tap starts nothing and the optimizer selects a server.
        assertNull(tapOptimizerGate(main))
        assertNotNull(main.homeFragment!!.optimizerFragment!!.selectedServer)

        // After 10 more minutes, about 19 minutes remain.
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES)
        assertTrue(countdown.text.toString(), countdown.text.toString().matches(Regex("00:19:\\d\\d")))
        // Another 21 minutes brings the total past 30: the countdown is cleared, the feature locks
        // and the gate starts RewardActivity again.
        ShadowLooper.idleMainLooper(21, TimeUnit.MINUTES)
        assertEquals("", countdown.text.toString())
        assertFalse(RewardPreference().isFeatureUnlocked("GAMEMODE_NET_OPTIMIZER"))
        assertEquals(RewardActivity::class.java.name, tapOptimizerGate(main)!!.component!!.className)
    }
}
