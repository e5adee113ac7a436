/*
 * One Robolectric test that follows the path from the main screen to the tutorial screens. A click
 * on the main screen's a1u view starts SettingActivity, the settings row mapped to
 * TutorialActivity starts it, and its two cards start the game mode tutorial and the download
 * guide. Each started intent is read from the shadow and used to build the next activity, and
 * building each guide checks that it sets up. The test ends by opening and closing the tutorial's
 * expandable section.
 */
package z.activity.settings

import com.melbeto.gamemode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import start.AppStarter
import z.activity.MainActivity
import z.activity.SettingActivity
import z.activity.tutorial.GameModeDownloadActivity
import z.activity.tutorial.GameModeTutorialActivity

@RunWith(RobolectricTestRunner::class)
class TutorialTest {
    @Test
    fun theSettingsTutorialRowOpensTheTutorialAndItsCardsOpenTheirGuides() {
        val main = AppStarter.launch() as MainActivity
        main.findViewById<android.view.View>(R.id.a1u)!!.performClick()
        ShadowLooper.idleMainLooper()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // activityClasses maps view ids to the activities their rows start; the test picks the id
        // whose value is TutorialActivity and clicks that view, so it follows the map rather than
        // a fixed id.
        settings.activityClasses.entries.first { it.value == TutorialActivity::class.java }
            .let { settings.findViewById<android.view.View>(it.key)!!.performClick() }
        val request = shadowOf(settings).nextStartedActivity
        assertEquals(TutorialActivity::class.java.name, request.component!!.className)
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, request).setup().get()

        tutorial.cardFirst.performClick()
        val first = shadowOf(tutorial).nextStartedActivity
        assertEquals(GameModeTutorialActivity::class.java.name, first.component!!.className)
        Robolectric.buildActivity(GameModeTutorialActivity::class.java, first).setup()

        tutorial.cardSecond.performClick()
        val second = shadowOf(tutorial).nextStartedActivity
        assertEquals(GameModeDownloadActivity::class.java.name, second.component!!.className)
        Robolectric.buildActivity(GameModeDownloadActivity::class.java, second).setup()

        // The section starts collapsed; a tap opens it to its full height, another closes it.
        val section = tutorial.expandableLayout
        val collapsed = section.height
        section.performClick()
        // Idling a full second lets the expand animation run to its end before the height is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(section.expanded && section.height > collapsed)
        section.performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // Closing the section returns it to exactly its starting height.
        assertEquals(collapsed, section.height)
    }
}
