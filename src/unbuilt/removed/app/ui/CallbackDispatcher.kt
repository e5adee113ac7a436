// Cut from src/wip/java/app/ui/CallbackDispatcher.kt (group mode). Library roles no app code constructs
// (Yandex/ExoPlayer offline cache, Media3 item consumer and listener event, AppMetrica, DivKit parsing,
// Vungle app-set id, Unity Ads token), and roles of another iteration that no app code constructs and
// whose classes are nowhere in the tree (ConsentManager, BillingClientHelper, RestoreCallback,
// SubscriptionListener, RewardedAdController, PostedTask). The file minus onActivityResult:
package app.ui

import android.app.usage.UsageStatsManager
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import billing.BillingClientHelper
import billinglisteners.SubscriptionListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.collect.ImmutableList
import com.unity3d.ads.IUnityAdsTokenListener
import com.yandex.mobile.ads.impl.uj1
import com.yandex.mobile.ads.impl.xk
import consent.ConsentFailureListener
import consent.ConsentFormError
import divview.DivViewComponent
import errorlog.ErrorListener
import errors.ErrorCollector
import histogram.ParsingReporter
import inject.InstanceProvider
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.B2_2
import io.appmetrica.analytics.impl.M5_2
import io.appmetrica.analytics.impl.d2
import io.appmetrica.analytics.location.impl.u_2
import media.PlayerListener
import media.TrackMetadata
import mediaitems.MediaEntry
import mediautil.ItemConsumer
import mediautil.ListenerEvent
import parsing.ParsingErrorCallback
import rewards.RewardedAdController
import runnables.PostedTask
import subscriptions.RestoreCallback
import supply.ValueSupplier
import templates.TemplateEnvironment
import utils.BatteryUtils
import view.click.Logger
import z.activity.base.BaseActivity
import z.activity.settings.AvoidUnexpectedStopActivity
import z.activity.settings.BatteryOptimizationActivity
import z.activity.settings.ReportIssueActivity
import z.fragment.game_launcher.GameLauncherActivity

/**
 * Shared callback implementation; [kind] selects the behaviour and [owner]
 * holds the captured object the callback acts on.
 */
class CallbackDispatcher(
    val owner: Any,
    val kind: Int,
) : ActivityResultCallback<Any?>,
    InstanceProvider,
    OnUserEarnedRewardListener,
    ConsentFailureListener,
    IUnityAdsTokenListener,
    uj1.b_2,
    xk.a_2,
    OnSuccessListener<Any?>,
    ValueSupplier,
    ParsingErrorCallback,
    FunctionWithThrowable<Any?, Any?>,
    ItemConsumer,
    ProductDetailsResponseListener,
    PurchasesResponseListener,
    ActivationBarrierCallback,
    ErrorListener,
    ListenerEvent {

    /**
     * The environment argument is not kept; only component is stored as owner, under kind 15.
     */
    constructor(environment: TemplateEnvironment, component: DivViewComponent) : this(component, 15)

    override fun a(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        com.monetization.ads.exo.offline.e_2.a(
            owner as com.monetization.ads.exo.offline.e_2,
            requestLength,
            bytesCached,
            newBytesCached,
        )
    }

    override fun a(request: uj1, code: Int) {
        com.monetization.ads.exo.offline.c_2.b(owner as com.monetization.ads.exo.offline.c_2, request, code)
    }

    /**
     * Owner must be an ImmutableList.Builder of MediaEntry, and every item must be a MediaEntry,
     * or the casts throw.
     */
    override fun accept(item: Any?) {
        (owner as ImmutableList.Builder<MediaEntry>).add(item as MediaEntry)
    }

    override fun apply(input: Any?): Any? {
        // Kind 16 expects a LocationManager input; every other kind expects a UsageStatsManager,
        // so input and kind must agree or the cast throws.
        return when (kind) {
            16 -> u_2.a(owner as u_2, input as LocationManager)
            else -> B2_2.c(owner as d2, input as UsageStatsManager)
        }
    }

    override fun logError(e: Exception) {
        val collector = owner as ErrorCollector
        // The exception is recorded before logging, so it stays in errors even if the logger
        // throws.
        collector.errors.add(e)
        collector.logger.logError(e)
    }


    override fun get(): Any {
        return owner as ParsingReporter
    }

    override fun invoke(listener: Any?) {
        (listener as PlayerListener).onMediaMetadataChanged(owner as TrackMetadata)
    }

    override fun onConsentInfoUpdateFailure(error: ConsentFormError) {
        (owner as ConsentManager).handleFailure()
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>,
    ) {
        val helper = owner as BillingClientHelper
        // Posting to the main looper makes PostedTask run on the UI thread, whatever thread
        // delivered this response.
        Handler(Looper.getMainLooper()).post(
            PostedTask(helper, 21, billingResult, productDetailsList as ArrayList<*>)
        )
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        val callback = owner as RestoreCallback
        val responseCode = billingResult.a
        val helper = callback.helper as BillingClientHelper
        // Only response code 0 counts as success; any other code reports a restoration failure.
        if (responseCode == 0) {
            if (!purchases.isEmpty()) {
                for (purchase in purchases) {
                    // A missing purchaseState counts as 1, so only purchases explicitly in state 4
                    // are skipped. If every purchase is skipped, neither a restore nor a message
                    // is delivered.
                    if (purchase.c.optInt("purchaseState", 1) != 4) {
                        val listener = helper.listener as SubscriptionListener?
                        if (listener != null) {
                            listener.onPurchaseRestored(purchase)
                        }
                    }
                }
            } else {
                // With no listener registered, the message is shown as a toast on helper.activity
                // instead.
                val listener = helper.listener as SubscriptionListener?
                if (listener != null) {
                    listener.onRestoreMessage("No Active Subscription Found :(")
                } else {
                    Toast.makeText(helper.activity as AppCompatActivity, "No Active Subscription Found :(", 0).show()
                }
            }
        } else {
            val listener = helper.listener as SubscriptionListener?
            if (listener != null) {
                listener.onRestoreMessage("Subscription Restoration Failed!")
            } else {
                Toast.makeText(helper.activity as AppCompatActivity, "Subscription Restoration Failed!", 0).show()
            }
        }
    }

    override fun onSuccess(result: Any?) {
        com.vungle.ads.internal.platform.a_2.b(
            owner as com.vungle.ads.internal.platform.a_2,
            result as AppSetIdInfo?,
        )
    }

    override fun onUnityAdsTokenReady(token: String?) {
        // A null token is replaced so that onSuccess always receives a non-null String.
        val signalCallbacks = if (token == null) "" else token
        (owner as SignalCallbacks).onSuccess(signalCallbacks)
    }

    override fun onUserEarnedReward(reward: RewardItem) {
        val controller = owner as RewardedAdController
        Log.e("RewardedAd", "The user earned the reward.")
        // The flag is set before the activity check, so it stays true even when no activity is
        // present to grant the reward.
        controller.rewardEarned = true
        val activity = controller.activity
        if (activity != null) {
            activity.grantReward()
        }
    }

    override fun onWaitFinished() {
        M5_2.a(owner as M5_2)
    }
}

