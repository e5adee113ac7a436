package z.billing

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import billing.BillingManager
import callbacks.PurchaseController
import com.android.billingclient.api.Purchase
import z.AppSettings

/**
 * The subscription page MainActivity opens every sixth launch for non-subscribers: the two plans
 * (gamemode_subs_monthly, gamemode_subs_weekly), a restore button and a close button. Billing
 * state comes from BillingManager; a restored purchase marks the user subscribed.
 */
class BillingActivity : AppCompatActivity() {
    @JvmField
    var billingManager: BillingManager? = null
    @JvmField
    var statusText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setPadding(48, 96, 48, 48)
        root.setBackgroundColor(Color.BLACK)
        root.addView(label("Game Mode PRO", 26f))
        root.addView(label("Monthly plan (gamemode_subs_monthly)", 16f))
        root.addView(label("Weekly plan (gamemode_subs_weekly)", 16f))
        val status = label("", 14f)
        statusText = status
        root.addView(status)
        val restore = Button(this)
        restore.text = "Restore purchase"
        restore.setOnClickListener { billingManager?.queryPurchases() }
        root.addView(restore)
        val close = Button(this)
        close.text = "Close"
        close.setOnClickListener { finish() }
        root.addView(close)
        setContentView(root)

        val manager = BillingManager(this, object : PurchaseController() {
            override fun onConnectionFailed() {
                runOnUiThread { status.text = "Failed to Connect to the Server" }
            }

            override fun onPurchaseRestored(purchase: Purchase) {
                handlePurchase(purchase.products[0], purchase.purchaseToken)
            }

            override fun showRestoreMessage(message: String) {
                runOnUiThread { Toast.makeText(this@BillingActivity, message, Toast.LENGTH_SHORT).show() }
            }
        }, AppSettings.getInstance().isSubscribed())
        billingManager = manager
        manager.startConnection()
    }

    /** Stores a bought or restored subscription. */
    fun handlePurchase(productId: String, purchaseToken: String) {
        AppSettings.getInstance().subscriptionPrefs().editor
            .putBoolean("isSubscribed", true)
            .putString("productId", productId)
            .putString("subscriptionKey", purchaseToken)
            .apply()
        runOnUiThread { statusText?.text = "PRO" }
    }

    private fun label(text: String, size: Float): TextView {
        val view = TextView(this)
        view.text = text
        view.textSize = size
        view.setTextColor(Color.WHITE)
        view.setPadding(0, 16, 0, 16)
        return view
    }
}
