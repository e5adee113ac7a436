/*
 * Checks the Net Optimizer page, reached as the second tab of the home fragment: its pinged server
 * list, server choice, the power button's subscription and reward gates, the VPN-backed DNSService
 * and the network diagnosis screen. openPage launches the app, lets a test adjust settings,
 * selects the tab and waits until three servers have been pinged. connect then plays the confirm
 * dialog and the VPN consent, builds the DNSService from the intent the app queued and waits on
 * its worker. ShadowVpnBuilder and DNSService.isActive are static, so they are reset around each
 * test.
 */
package app.ping

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import com.google.android.material.tabs.TabLayout
import com.melbeto.gamemode.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import start.AppStarter
import start.Device
import z.AppSettings
import z.activity.MainActivity
import z.ads.rewards.RewardActivity
import z.billing.BillingActivity
import z.fragment.game_launcher.fragment.elnelor.activity.NetDiagnoseActivity
import z.service.elnelor.dns.DNSService

/** The Net Optimizer page: Launcher tab, second page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class, ShadowVpnTunnelService::class])
class NetOptimizerTest {
    /**
     * Set by openPage. The tests and connect read this activity's started-activity queue and its
     * dialogs.
     */
    private lateinit var main: MainActivity

    @Before
    fun reset() {
        ShadowVpnBuilder.reset()
        DNSService.isActive = false
    }

    @After
    fun stopService() {
        DNSService.isActive = false
    }

    /**
     * The deadline uses long arithmetic (seconds * 1000L). The final idle lets UI updates posted
     * by background work land before the last check.
     */
    private fun waitFor(seconds: Int, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        assertTrue("timed out", done())
    }

    /** Starts the app, opens the Net Optimizer page and waits until every server is pinged. */
    private fun openPage(prepare: () -> Unit = {}): ElneLorFragment {
        main = AppStarter.launch() as MainActivity
        // prepare runs after launch but before the Net Optimizer tab is selected.
        prepare()
        val home = main.homeFragment!!
        home.requireView().findViewById<TabLayout>(R.id.a4f)!!.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals(1, home.viewPager!!.currentItem)
        val page = home.optimizerFragment!!
        // The pings fill the list over time, so this waits up to 20 seconds for all three servers.
        waitFor(20) { page.servers.size == 3 }
        return page
    }

    private fun row(page: ElneLorFragment, position: Int): View {
        val list = page.serverList!!
        // RecyclerView creates and binds rows only during layout, so the list is measured and laid
        // out at a fixed 1080 × 1920 first. Without this, the holder lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun serverListShowsEachShippedServerPingedOnThisMachine() {
        // A server chosen earlier (saved in the app settings) is the one marked.
        Device.prepare()
        AppSettings.getInstance().editor.putInt("elneLorServerPosition", 2).commit()
        val page = openPage()
        assertEquals(listOf("Local A", "Local B", "Local C"), page.servers.map { it.name })
        assertEquals(listOf("127.0.0.1", "127.0.0.3", "127.0.0.5"), page.servers.map { it.firstDNS })
        // The loopback answers, so each ping is a time, not the "no answer" NaN of a lost server.
        assertTrue(page.servers.all { it.ping in 0..999 })
        assertEquals(3, page.serverList!!.adapter!!.itemCount)
        val first = row(page, 0)
        assertEquals("Local A", text(first, R.id.a54))
        assertEquals("This device , Local", text(first, R.id.ru))
        assertEquals("FREE", text(first, R.id.a53))
        // The third server is PREMIUM. Because it matches the saved position 2, its row shows the
        // p1 view and a checked box.
        assertEquals("PREMIUM", text(row(page, 2), R.id.a53))
        assertEquals(View.VISIBLE, row(page, 2).findViewById<View>(R.id.p1)!!.visibility)
        assertTrue(row(page, 2).findViewById<android.widget.CheckBox>(R.id.a1j)!!.isChecked)
    }

    @Test
    fun choosingAFreeServerSavesItAndAPremiumOneSendsANonSubscriberToBilling() {
        val page = openPage()
        row(page, 1).performClick()
        ShadowLooper.idleMainLooper()
        val settings = AppSettings.getInstance()
        assertEquals("Local B", settings.getSelectedServer()!!.name)
        // The free row is saved as position 1, and no screen is opened.
        assertEquals(1, settings.prefs.getInt("elneLorServerPosition", -1))
        assertNull(shadowOf(main).nextStartedActivity)

        // For a non-subscriber, the premium row opens billing and leaves the earlier choice
        // untouched.
        row(page, 2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(BillingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals("Local B", settings.getSelectedServer()!!.name)
        assertEquals(1, settings.prefs.getInt("elneLorServerPosition", -1))
    }

    @Test
    fun powerButtonWithoutSubscriptionOrRewardOpensTheRewardScreen() {
        val page = openPage()
        page.actionContainer!!.performClick()
        ShadowLooper.idleMainLooper()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(RewardActivity::class.java.name, next.component!!.className)
        // The reward screen is told which feature to unlock through this saved feature name.
        assertEquals("GAMEMODE_NET_OPTIMIZER",
            AppSettings.getInstance().prefs.getString("selectedRewardFeatureName", null))
        assertNull(page.selectedServer)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
    }

    /** Clicks the power button, gives VPN consent and starts the service the app asked for. */
    private fun connect(page: ElneLorFragment): DNSService {
        page.actionContainer!!.performClick()
        ShadowLooper.idleMainLooper()
        // A subscriber's click opens no activity directly. The confirm dialog comes first, and
        // only its `in` button leads to the VPN consent request.
        assertNull(shadowOf(main).nextStartedActivity)
        val dialog = main.supportFragmentManager.findFragmentByTag("this") as ConfirmDialogFragment
        dialog.requireView().findViewById<View>(R.id.`in`)!!.performClick()
        ShadowLooper.idleMainLooper()
        val consent = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        val start = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(DNSService::class.java.name, start.component!!.className)
        val service = Robolectric.buildService(DNSService::class.java, start).create().startCommand(0, 1).get()
        // Both the status and the tunnel descriptor change on the worker thread, so the test polls
        // up to 15 seconds for status 6 and a descriptor.
        waitFor(15) { service.status == 6 && service.tunnelDescriptor != null }
        return service
    }

    @Test
    fun subscriberConnectsThroughTheTunnelAndDisconnects() {
        val page = openPage { AppSettings.getInstance().subscriptionPrefs().setSubscribed(true) }
        val service = connect(page)
        // The saved position's server (none chosen: the first) is the one tunnelled.
        assertEquals("Local A", service.server!!.name)
        // These values are recorded by ShadowVpnBuilder from the tunnel the service built: the
        // session name, one address with a /24 prefix and two DNS servers.
        assertEquals("ElneLor", ShadowVpnBuilder.session)
        assertEquals(listOf("192.168.0.1/24"), ShadowVpnBuilder.addresses)
        assertEquals(listOf("127.0.0.1", "127.0.0.2"), ShadowVpnBuilder.dnsServers)
        assertEquals(main.getString(R.string.lu), page.statusText!!.text.toString())
        assertEquals(View.VISIBLE, page.dismissButton!!.visibility)

        // Pressing the power button again disconnects. The worker ends, the tunnel is closed, the
        // status returns to 0 and the service stops itself.
        page.actionContainer!!.performClick()
        waitFor(5) { !service.worker.isAlive }
        assertTrue(ShadowVpnBuilder.closed)
        assertEquals(0, service.status)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(main.getString(R.string.lx), page.statusText!!.text.toString())
    }

    @Test
    fun rewardUnlocksTheOptimizerAndThePageShowsTheTimeLeft() {
        val page = openPage {
            val settings = AppSettings.getInstance()
            // The reward expires 600 000 ms (10 minutes) after this line runs.
            settings.editor.putStringSet("unlockedRewards", setOf("GAMEMODE_NET_OPTIMIZER"))
                .putLong("rewardExpiryTime_GAMEMODE_NET_OPTIMIZER", System.currentTimeMillis() + 600_000).apply()
        }
        val service = connect(page)
        assertNotNull(service.timeoutTimer)
        // A few seconds pass while connecting, so the countdown reads between 09:50 and 10:00, and
        // the pattern accepts both ends.
        waitFor(3) { page.subtitleText!!.text.matches(Regex("(09:5\\d|10:00)")) }
    }

    @Test
    fun refusedVpnConsentStartsNoService() {
        val page = openPage { AppSettings.getInstance().subscriptionPrefs().setSubscribed(true) }
        page.actionContainer!!.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = main.supportFragmentManager.findFragmentByTag("this") as ConfirmDialogFragment
        dialog.requireView().findViewById<View>(R.id.`in`)!!.performClick()
        ShadowLooper.idleMainLooper()
        val consent = shadowOf(main).nextStartedActivityForResult
        // Declining the VPN consent must leave the started-service queue empty.
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        // No consent, no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
    }

    @Test
    fun diagnosisOnMobileDataWithoutPhonePermissionStopsWithAPermissionError() {
        val page = openPage()
        page.actionText!!.performClick()
        // No location or phone-state permission is granted in this test, so the run ends with
        // "Permission Error" before any ping line.
        val screen = Robolectric.buildActivity(NetDiagnoseActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        screen.diagnoseButton!!.performClick()
        waitFor(10) { !screen.diagnosing }
        val log = (0 until screen.logContainer!!.childCount).map { (screen.logContainer!!.getChildAt(it) as TextView).text.toString() }
        assertEquals("Permission Error", log.last())
        assertFalse(log.any { it.startsWith("Ping") })
    }

    @Test
    fun diagnosisRunsEachStepAndTenPingsToThisMachine() {
        val page = openPage()
        page.actionText!!.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(NetDiagnoseActivity::class.java.name, next.component!!.className)
        // Granted before the screen is built, which is the only setup difference from the
        // permission-error test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        val screen = Robolectric.buildActivity(NetDiagnoseActivity::class.java, next).setup().get()
        screen.diagnoseButton!!.performClick()
        assertTrue(screen.diagnosing)
        waitFor(30) { !screen.diagnosing }
        val log = (0 until screen.logContainer!!.childCount).map { (screen.logContainer!!.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Checking Connection Type", "Connection Type MOBILE_DATA", "Detected Connection: Mobile Data"),
            log.take(3))
        // Exactly ten TT ping lines are expected, and the closing line reports 0 packets lost.
        assertEquals(10, log.count { it.startsWith("Ping [TT]") })
        assertEquals("Ping [packet lost]: 0", log.last())
        // Once diagnosing is over, the button shows its start label again.
        assertEquals(screen.getString(R.string.net_diagnose_start), screen.diagnoseButton!!.text.toString())
    }
}
