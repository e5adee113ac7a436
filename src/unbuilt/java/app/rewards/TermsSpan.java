/*
 * Clickable text span that opens a terms screen from the activity it was built with. Target 0
 * casts that activity to RewardActivity and starts RewardAdsTermsActivity. Any other target casts
 * it to BillingActivity and starts BillingTermsActivity. The activity must match its target, or
 * the cast throws ClassCastException on click.
 */
package app.rewards;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import z.ads.rewards.RewardActivity;
import z.ads.rewards.RewardAdsTermsActivity;
import z.billing.BillingActivity;
import z.billing.BillingTermsActivity;

public final class TermsSpan extends ClickableSpan {
    public final AppCompatActivity activity;
    public final int target;

    public TermsSpan(AppCompatActivity appCompatActivity, int target) {
        this.target = target;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.target) {
            case 0:
                RewardActivity rewardActivity = (RewardActivity) this.activity;
                rewardActivity.startActivity(new Intent(rewardActivity, (Class<?>) RewardAdsTermsActivity.class));
                return;
            default:
                BillingActivity billingActivity = (BillingActivity) this.activity;
                billingActivity.startActivity(new Intent(billingActivity, (Class<?>) BillingTermsActivity.class));
                return;
        }
    }
}
