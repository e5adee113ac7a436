/*
 * Routes several asynchronous Android callbacks through one class: a Firebase task completion, a
 * UMP consent-info success and a Play Billing purchase update. Each instance holds two untyped
 * values whose real types depend on which callback will fire, and every handler casts them back,
 * so a handler given the wrong pair throws ClassCastException. On refusal, applyConsent builds a
 * second instance and passes it to requestConsentInfoUpdate; when that update succeeds, the second
 * instance shows the UMP form if one is needed. Remote config values are copied into
 * SharedPreferences keys, and completed subscription purchases are forwarded to the billing
 * manager's callback.
 */
package app.ads

import android.content.SharedPreferences
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import billing.BillingManager
import callbacks.PurchaseController
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.dispatch3.LaunchStatusCallback
import app.player.ObjectWrapper
import consent.ConsentFormListener
import z.activity.MainActivity
import z.activity.SplashActivity

// Shared callback implementation; [type] selects which behaviour applies to the captured [first] and [second] values.
class MultiTaskHandler(
        @JvmField val type: Int,
        @JvmField val first: Any?,
        @JvmField val second: Any?
    ) : OnCompleteListener<Any?>, ConsentInformation.OnConsentInfoUpdateSuccessListener, PurchasesUpdatedListener {

        /**
         * Builds the purchase-update variant with type 21, placing billingManager in first and
         * activity in second, the order onPurchasesUpdated casts them in; completed purchases are
         * reported through billingManager.callback.
         */
        constructor(billingManager: BillingManager, purchaseHandler: PurchaseController, activity: AppCompatActivity) :
            this(21, billingManager, activity)

        /**
         * Expects first to be an ObjectWrapper whose target is a ConsentInformation and second to
         * be the MainActivity; any other pair fails at the casts.
         */
        fun applyConsent(granted: Boolean) {
            val objectWrapper = first as ObjectWrapper
            val activity = second as MainActivity

            // A grant shows the interstitial at once and persists userConsentGranted through the
            // editor in remoteConfig().b. A refusal stores nothing and instead re-queries consent
            // status.
            if (granted) {
                // With consent in place the interstitial can load.
                activity.showInterstitialAd()
                (activity.prefsManager.remoteConfig().b as SharedPreferences.Editor).putBoolean("userConsentGranted", true).apply()
            } else {
                val launchStatusCallback = LaunchStatusCallback(activity)
                val consentParams = ConsentRequestParameters.Builder().build()
                // Built with type 17 so that its onConsentInfoUpdateSuccess finds the activity in
                // first and the LaunchStatusCallback in second; the argument order must match
                // those casts.
                val consentInfoUpdateCallback = MultiTaskHandler(17, activity, launchStatusCallback)
                // A failed update changes nothing; consent is asked again on the next launch.
                val failureListener = ConsentInformation.OnConsentInfoUpdateFailureListener { }

                (objectWrapper.target as ConsentInformation).requestConsentInfoUpdate(activity, consentParams, consentInfoUpdateCallback, failureListener)
            }
        }

        /**
         * Only type 10 is handled, so a completed task delivered to an instance of any other type
         * is ignored.
         */
        override fun onComplete(task: Task<Any?>) {
            when (type) {
                10 -> {
                    val splashActivityLauncher = first as SplashActivity
                    val configValues = second as FirebaseRemoteConfig
                    // On failure nothing is written, so previously stored ad settings and the
                    // adUnitsLoaded flag keep whatever values they had.
                    if (task.isSuccessful) {
                        val configHelperK = splashActivityLauncher.appPreferences
                        val servingStore = configHelperK.remoteConfig()
                        // Each setting is copied from a remote-config key to a differently named
                        // preference key, for example admob_ad_serving becomes
                        // admobAdServingEnabled, so renaming either side breaks readers of the
                        // stored value.
                        val remoteConfigEntry = configValues.getBoolean("admob_ad_serving")
                        (servingStore.b as SharedPreferences.Editor).putBoolean("admobAdServingEnabled", remoteConfigEntry).apply()
                        val bannerStore = configHelperK.remoteConfig()
                        val remoteConfigEntry2 = configValues.getBoolean("enable_admob_banner_ad")
                        (bannerStore.b as SharedPreferences.Editor).putBoolean("enableAdmobBannerAds", remoteConfigEntry2).apply()
                        val interstitialStore = configHelperK.remoteConfig()
                        val interstitialId = configValues.getString("admob_interstitial_id_main_activity")
                        (interstitialStore.b as SharedPreferences.Editor).putString("admobInterstitialAdId_MAIN_ACTIVITY", interstitialId).apply()
                        // The banner ID is the last ad value queued before adUnitsLoaded is set to
                        // true, so that flag marks that all four values were written, though each
                        // apply() commits asynchronously.
                        val bannerIdStore = configHelperK.remoteConfig()
                        val bannerId = configValues.getString("admob_banner_id_main_activity")
                        (bannerIdStore.b as SharedPreferences.Editor).putString("admobBannerAdId_MAIN_ACTIVITY_BOTTOM", bannerId).apply()
                        (configHelperK.remoteConfig().b as SharedPreferences.Editor).putBoolean("adUnitsLoaded", true).apply()
                    }
                }
            }
        }

        /**
         * Runs on the instance created in applyConsent.
         */
        override fun onConsentInfoUpdateSuccess() {
            val activity = first as MainActivity
            val launchStatusCallback = second as LaunchStatusCallback
            val consentFormListenerZza = ConsentFormListener(launchStatusCallback)

            val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            // When ads may already be requested, the listener is called directly with a null
            // error, so LaunchStatusCallback proceeds as if a form had been dismissed cleanly.
            // Otherwise UMP loads and shows the form only if one is required and reports to the
            // same listener.
            if (consentInformation.canRequestAds()) {
                consentFormListenerZza.onConsentFormDismissed(null)
            } else {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, consentFormListenerZza)
            }
        }

        /**
         * Expects first to be the BillingManager and second the activity, as set by the secondary
         * constructor.
         */
        override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
            val billingManager = first as BillingManager
            val activity = second as AppCompatActivity
            // A null purchase list ends handling with no message, whatever the response code.
            if (list == null) {
                if (billingResult.responseCode == 0) {
                    return
                } else {
                    return
                }
            } else {
                val i = billingResult.responseCode

                // Codes are Play Billing BillingResponseCode values. 0 (OK) forwards purchases,
                // each other listed code shows a short "Purchase Error" toast (duration 0 is
                // Toast.LENGTH_SHORT), and unlisted codes show the debug message.
                when (i) {
                    -2 -> {
                        Toast.makeText(activity, "Purchase Error", 0).show()
                    }

                    0 -> {
                        for (purchase in list) {
                            // A purchase is forwarded only when product details are loaded, its
                            // state is 1 (PurchaseState.PURCHASED) and it auto-renews, so pending
                            // or non-renewing purchases are skipped.
                            if (billingManager.productDetails != null &&
                                purchase.getPurchaseState() == 1 &&
                                purchase.isAutoRenewing()
                            ) {
                                val purchaseHandler = billingManager.callback
                                // The third argument repeats the state check and is therefore
                                // always true here; several qualifying purchases in one update
                                // each trigger a separate call.
                                purchaseHandler.onPurchaseCompleted(
                                    billingManager.productDetails!!,
                                    purchase,
                                    purchase.purchaseState == 1
                                )
                            }
                        }
                    }

                    1 -> {
                        Toast.makeText(activity, "Purchase Error", 0).show()
                    }

                    2 -> {
                        Toast.makeText(activity, "Purchase Error", 0).show()
                    }

                    3 -> {
                        Toast.makeText(activity, "Purchase Error", 0).show()
                    }

                    4 -> {
                        Toast.makeText(activity, "Purchase Error", 0).show()
                    }

                    5 -> {
                        Toast.makeText(activity, "Purchase Error", 0).show()
                    }

                    6 -> {
                        Toast.makeText(activity, "Purchase Error", 0).show()
                    }

                    -3 -> {
                        Toast.makeText(activity, "Purchase Error", 0).show()
                    }

                    -1 -> {
                        Toast.makeText(activity, "Purchase Error", 0).show()
                    }

                    else -> {
                        // Unlisted codes, for example 7 or 8, show "Error " followed by the
                        // billing debug message.
                        Toast.makeText(activity, "Error " + billingResult.debugMessage, 0).show()
                    }
                }
            }
        }

    }
