/*
 * Robolectric tests of the PRO subscription flow. AppStarter.launch() opens MainActivity on each
 * of the first five launches and BillingActivity on the sixth; that page lists the plans, buys and
 * restores through BillingClient, whose OWNED list holds the purchases the store reports. A
 * purchase there, once restored, sets the subscribed and premium state in AppSettings.
 * MainActivity shows that state as the "PRO" label, and it lets the net optimizer's gate open
 * without a reward. OWNED is shared by all tests and is cleared after each one.
 */
package z.billing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.melbeto.gamemode.R
import org.junit.After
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
import z.AppSettings
import z.activity.MainActivity
import z.ads.rewards.RewardActivity

/** A subscription Google Play would hold after a payment; only this test code makes one. */
class PaidSubscription : Purchase() {
    /**
     * Each getter returns a fixed value, so the purchase reads as paid, auto-renewing and
     * acknowledged, under the single product id gamemode_subs_monthly.
     */
    override fun getPurchaseState() = PurchaseState.PURCHASED
    override fun isAutoRenewing() = true
    override fun isAcknowledged() = true
    override fun getPurchaseToken() = "test-token"
    override fun getProducts() = listOf("gamemode_subs_monthly")
}

@RunWith(RobolectricTestRunner::class)
class ProSubscriptionTest {
    @After
    fun clearStore() {
        // OWNED outlives a single test, so clearing it keeps one test's purchase from being
        // restored in the next.
        BillingClient.OWNED.clear()
    }

    /** Launches the app until the sixth launch, which opens the subscription page. */
    private fun reachBillingPage(): BillingActivity {
        // Launches 1 to 5 must land on MainActivity with an empty pro label; the sixth returns
        // BillingActivity.
        for (i in 1..5) {
            val screen = AppStarter.launch()
            assertTrue("launch $i", screen is MainActivity)
            assertEquals("", (screen as MainActivity).getProTextView().text.toString())
        }
        val page = AppStarter.launch() as BillingActivity
        ShadowLooper.idleMainLooper()
        return page
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /**
     * A RecyclerView creates row views only after layout, so the page is laid out before rows are
     * looked up; without it findViewHolderForAdapterPosition returns null.
     */
    private fun rows(page: BillingActivity): RecyclerView {
        layOut(page.window.decorView)
        return page.findViewById<RecyclerView>(R.id.billing_products)!!
    }

    /** Opens the net optimizer on the home tab and taps its PRO gate. */
    private fun tapOptimizerGate(main: MainActivity): HomeFragment {
        // Page 1 of the home pager holds the optimizer and is laid out again after the switch; the
        // fragment is returned so the caller can inspect the optimizer.
        layOut(main.window.decorView)
        ShadowLooper.idleMainLooper()
        val home = main.homeFragment!!
        home.viewPager!!.currentItem = 1
        ShadowLooper.idleMainLooper()
        layOut(main.window.decorView)
        ShadowLooper.idleMainLooper()
        home.optimizerFragment!!.actionContainer!!.performClick()
        ShadowLooper.idleMainLooper()
        return home
    }

    @Test
    fun sixthLaunchListsThePlansAndAnUnpaidPurchaseSaysSo() {
        val page = reachBillingPage()
        val list = rows(page)
        // Two plans are listed, and the first row's a7k text names the monthly plan.
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Monthly plan", first.findViewById<TextView>(R.id.a7k)!!.text.toString())

        // Clicking the row's se view starts a purchase that fails: the status text says nothing
        // was bought, a toast reports the error, and neither flag is set.
        first.findViewById<View>(R.id.se)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Google Play Billing is not part of this build: nothing was bought",
            page.statusText!!.text.toString())
        assertEquals("Purchase Error", ShadowToast.getTextOfLatestToast())
        assertFalse(AppSettings.getInstance().isSubscribed())
        assertFalse(AppSettings.getInstance().isPremium())

        // The gate stays closed: the optimizer asks for a reward instead.
        page.findViewById<View>(R.id.billing_close)!!.performClick()
        // Closing finishes the page; the next launch is MainActivity again, still without the
        // label.
        assertTrue(page.isFinishing)
        val main = AppStarter.launch() as MainActivity
        assertEquals("", main.getProTextView().text.toString())
        tapOptimizerGate(main)
        // Without a subscription, the gate starts RewardActivity.
        assertEquals(RewardActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun restoreWithNothingBoughtFindsNoSubscription() {
        val page = reachBillingPage()
        // Restoring with OWNED empty finds nothing, leaves the flag off and keeps the manage
        // button hidden.
        page.findViewById<View>(R.id.billing_restore)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("No Active Subscription Found :(", ShadowToast.getTextOfLatestToast())
        assertFalse(AppSettings.getInstance().isSubscribed())
        assertEquals(View.GONE, page.findViewById<View>(R.id.billing_manage)!!.visibility)
    }

    @Test
    fun aSubscriptionHeldByTheStoreIsRestoredAndOpensTheGates() {
        val page = reachBillingPage()
        // The purchase is added before the restore, so the restore finds it.
        BillingClient.OWNED.add(PaidSubscription())
        page.findViewById<View>(R.id.billing_restore)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(AppSettings.getInstance().isSubscribed())
        assertEquals("Subscribed: PRO is unlocked", page.statusText!!.text.toString())

        // A second restore is refused while the subscription is active.
        page.findViewById<View>(R.id.billing_restore)!!.performClick()
        // While the subscription is active, the second restore is refused with a toast.
        assertEquals("Subscription Already Active :)", ShadowToast.getTextOfLatestToast())

        val main = AppStarter.launch() as MainActivity
        ShadowLooper.idleMainLooper()
        // The next launch shows "PRO" and reports premium; the gate then starts nothing and a
        // server is selected.
        assertEquals("PRO", main.getProTextView().text.toString())
        assertTrue(AppSettings.getInstance().isPremium())
        val home = tapOptimizerGate(main)
        assertNull(shadowOf(main).nextStartedActivity)
        assertNotNull(home.optimizerFragment!!.selectedServer)

        // A subscriber's page offers the store's subscription management.
        val again = Robolectric.buildActivity(BillingActivity::class.java).setup().get()
        // A billing page built without an intent shows the manage button to a subscriber; its
        // click starts, for a result, the store's subscriptions page for this package.
        val manage = again.findViewById<View>(R.id.billing_manage)!!
        assertEquals(View.VISIBLE, manage.visibility)
        manage.performClick()
        assertEquals("https://play.google.com/store/account/subscriptions?package=" + again.packageName,
            shadowOf(again).nextStartedActivityForResult.intent.dataString)
    }

    @Test
    fun aStoredSubscriptionTheStoreNoLongerHoldsIsDropped() {
        val page = reachBillingPage()
        BillingClient.OWNED.add(PaidSubscription())
        page.findViewById<View>(R.id.billing_restore)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The stored flag is still set after the restore; once OWNED no longer holds the purchase,
        // the next launch clears the flag and the label is empty.
        BillingClient.OWNED.clear()
        val main = AppStarter.launch() as MainActivity
        ShadowLooper.idleMainLooper()
        assertFalse(AppSettings.getInstance().isSubscribed())
        assertEquals("", main.getProTextView().text.toString())
    }
}
