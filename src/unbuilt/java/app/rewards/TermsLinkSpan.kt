/*
 * A clickable text span that opens a terms screen. Kind 0 opens `RewardAdsTermsActivity` from a
 * `RewardActivity`, and any other kind opens `BillingTermsActivity` from a `BillingActivity`.
 */
package app.rewards

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import z.ads.rewards.RewardActivity
import z.ads.rewards.RewardAdsTermsActivity
import z.billing.BillingActivity
import z.billing.BillingTermsActivity

class TermsLinkSpan(
    private val activity: AppCompatActivity,
    private val kind: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // `activity` must match `kind`, or the cast throws `ClassCastException`.
        when (kind) {
            0 -> {
                val rewardActivity = activity as RewardActivity
                val intent = Intent(rewardActivity, RewardAdsTermsActivity::class.java)
                rewardActivity.startActivity(intent)
            }

            else -> {
                val billingActivity = activity as BillingActivity
                val intent = Intent(billingActivity, BillingTermsActivity::class.java)
                billingActivity.startActivity(intent)
            }
        }
    }
}
