package z.billing

import ads.InterstitialAds
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gamemode.ui.ContentAdapter
import app.prefs.BillingPrefs
import app.prefs.SubscriptionPrefs
import billing.BillingManager
import billing.BillingUiCallback
import brightness.BrightnessController
import clicks.ClickHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.google.android.material.button.MaterialButton
import com.melbeto.gamemode.R
import lg.BillingPurchaseListener
import z.AppSettings

/**
 * The subscription page MainActivity opens every sixth launch for non-subscribers, and the premium
 * rows open: the plans BillingManager lists (ContentAdapter mode 0, a tap buys through
 * [launchPurchase]), a status line, manage (the store's subscription page), restore and close.
 * BillingUiCallback hears the billing events.
 */
class BillingActivity : AppCompatActivity(), BillingPurchaseListener {
    @JvmField
    var billingManager: BillingManager? = null
    @JvmField
    var statusText: TextView? = null
    @JvmField
    val products = ArrayList<Any>()
    @JvmField
    var recyclerAdapter: ContentAdapter? = null
    @JvmField
    val subscriptionPrefs: SubscriptionPrefs = AppSettings.getInstance().subscriptionPrefs()
    /** The same subscription state, under the name BillingUiCallback reads. */
    @JvmField
    val billingPrefs: SubscriptionPrefs = subscriptionPrefs
    /** The interstitial the billing events may show once one is loaded. */
    @JvmField
    var consentForm: AdForm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.billing_activity)
        consentForm = AdForm()
        statusText = findViewById(R.id.billing_status)
        val list = findViewById<RecyclerView>(R.id.billing_products)!!
        list.layoutManager = LinearLayoutManager(this)
        val adapter = ContentAdapter(this, products, BillingPrefs(), 0)
        recyclerAdapter = adapter
        list.adapter = adapter

        val manage = findViewById<MaterialButton>(R.id.billing_manage)!!
        val close = findViewById<ImageView>(R.id.billing_close)!!
        val restore = findViewById<TextView>(R.id.billing_restore)!!
        // Close, manage and restore share one listener, which tells them apart by view.
        val clickHandler = ClickHandler(BrightnessController(close, restore), this, manage, 2)
        close.setOnClickListener(clickHandler)
        manage.setOnClickListener(clickHandler)
        restore.setOnClickListener(clickHandler)
        if (subscriptionPrefs.isSubscribed()) {
            manage.visibility = View.VISIBLE
        }

        val manager = BillingManager(this, BillingUiCallback(this, manage), subscriptionPrefs.isSubscribed())
        billingManager = manager
        manager.startConnection()
    }

    /** Starts the store's purchase flow for a plan; the store's answer is shown on the status line. */
    override fun launchPurchase(skuDetails: Any?) {
        val details = skuDetails as ProductDetails?
        val manager = billingManager ?: return
        manager.productDetails = details
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
        ).build()
        val result = manager.billingClient!!.launchBillingFlow(this, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            statusText?.text = result.debugMessage
        }
    }

    /** Stores a bought or restored subscription. */
    fun handlePurchase(productId: String, purchaseToken: String) {
        subscriptionPrefs.editor
            .putBoolean("isSubscribed", true)
            .putString("productId", productId)
            .putString("subscriptionKey", purchaseToken)
            .apply()
        runOnUiThread {
            statusText?.text = getString(R.string.pr)
            recyclerAdapter?.notifyDataSetChanged()
        }
    }

    /** The shared interstitial, as the billing events use it. */
    inner class AdForm {
        fun isAvailable(): Boolean = InterstitialAds.instance?.isReady() == true

        fun show() {
            InterstitialAds.instance?.show(this@BillingActivity)
        }

        /** The interstitial is loaded by the activities' base (BaseActivity.showInterstitialAd). */
        fun load() {
        }
    }
}
