/*
 * Robolectric tests of the Launcher screen's Community tab. Each test installs messenger packages
 * through LauncherApps before LauncherApps.start, so the screen is built with them present. It
 * then counts the tabs in TabLayout a4f, reads which link views on the page are shown, and clicks
 * them to check the package of the ACTION_VIEW intent each click starts. With no messenger
 * installed there are two tabs and no communityFragment. With Discord and Telegram installed there
 * are three, and Community is the pager's page at index 2.
 */
package app.social

import android.content.Intent
import android.view.View
import app.home.LauncherApps
import app.home.LauncherApps.install
import com.google.android.material.tabs.TabLayout
import com.melbeto.gamemode.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Launcher tab's Community page. */
@RunWith(RobolectricTestRunner::class)
class LauncherTabTest {

    @Test
    fun communityShowsTheInstalledMessengersAndOpensTheLinkInTheApp() {
        install("com.discord", "Discord", game = false)
        install("org.telegram.messenger", "Telegram", game = false)
        val main = LauncherApps.start()
        assertEquals(3, main.findViewById<TabLayout>(R.id.a4f)!!.tabCount)
        LauncherApps.openHomeTab(main, "Community")
        assertEquals(2, LauncherApps.pager(main).currentItem)

        // requireView throws if the fragment has no view, so this also checks that openHomeTab
        // left the page built.
        val page = LauncherApps.home(main).communityFragment!!.requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.j0)!!.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.a4y)!!.visibility)
        // a_h, which opens com.whatsapp in the last test, stays gone here, where WhatsApp is not
        // installed.
        assertEquals(View.GONE, page.findViewById<View>(R.id.a_h)!!.visibility)

        page.findViewById<View>(R.id.j0)!!.performClick()
        val discord = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, discord.action)
        assertEquals("com.discord", discord.`package`)
        // Only the scheme of the Discord link is checked, so its host and path can change without
        // failing this test.
        assertEquals("https", discord.data!!.scheme)

        page.findViewById<View>(R.id.a4y)!!.performClick()
        val telegram = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, telegram.action)
        assertEquals("org.telegram.messenger", telegram.`package`)
    }

    /** No messenger installed: the Community tab is not there at all. */
    @Test
    fun noMessengerNoCommunityTab() {
        val main = LauncherApps.start()
        val tabs = main.findViewById<TabLayout>(R.id.a4f)!!
        assertEquals(2, tabs.tabCount)
        assertNull(LauncherApps.home(main).communityFragment)
    }

    /** Telegram links open in the other Telegram client when only that one is installed. */
    @Test
    fun telegramLinkFallsBackToTheOtherClient() {
        install("com.whatsapp", "WhatsApp", game = false)
        // Telegram X is installed without org.telegram.messenger. So a4y, the view that started
        // org.telegram.messenger in the first test, must start org.thunderdog.challegram instead.
        install("org.thunderdog.challegram", "Telegram X", game = false)
        val main = LauncherApps.start()
        LauncherApps.openHomeTab(main, "Community")
        val page = LauncherApps.home(main).communityFragment!!.requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.a_h)!!.visibility)
        page.findViewById<View>(R.id.a4y)!!.performClick()
        assertEquals("org.thunderdog.challegram", shadowOf(main).nextStartedActivity.`package`)
        page.findViewById<View>(R.id.a_h)!!.performClick()
        assertEquals("com.whatsapp", shadowOf(main).nextStartedActivity.`package`)
    }
}
