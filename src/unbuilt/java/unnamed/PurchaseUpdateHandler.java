/*
 * Handles billing callbacks for one RequestBuilder2 session whose fields carry the callback task
 * (method), a Context (body), subscription details (tags) and the billing client (url). Purchase
 * updates either acknowledge each eligible purchase through the client or report auto-renewal.
 * Failures notify the task and, when purchases are present, show a toast. Restore results are
 * forwarded purchase by purchase or as a message. notifyOnMainThread posts an ActionRunnable to
 * the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public final class PurchaseUpdateHandler implements PurchasesUpdatedListener {
    public final RequestBuilder2 session;
    /**
     * Chooses the ActionRunnable variant: 0 posts variant 0, and any other value posts variant 1.
     */
    public final byte mode;

    public PurchaseUpdateHandler(@NonNull RequestBuilder2 t, byte mode){
        this.mode = mode;
        this.session = t;
    }

    public void notifyOnMainThread(@NonNull final BillingResult result, @NonNull final QueryCallback callback) {
        byte mode = this.mode;
        RequestBuilder2 session = this.session;

        switch (mode) {
            case 0:
                // Calling getClass throws NullPointerException early on a null result, before
                // anything is posted.
                result.getClass();
                (new Handler(Looper.getMainLooper())).post((Runnable) (new ActionRunnable(result, session, callback, (byte) 0)));
                break;
            default:
                (new Handler(Looper.getMainLooper())).post((Runnable) (new ActionRunnable(result, session, callback, (byte) 1)));
                break;
        }
    }

    public void handleRestoreResult(@NonNull final BillingResult result, @NonNull final List purchases) {
        result.getClass();

        purchases.getClass();

        // Only response code 0 lists purchases; any other code sends the restore-failure message.
        if (result.responseCode == 0) {
            if (!((Collection) purchases).isEmpty()) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                      // A missing purchaseState defaults to 1, so only an explicit state of 4 is
                      // skipped.
                      int purchaseState = purchase.json.optInt("purchaseState", 1);

                    if (purchaseState == 4) {
                        continue;
                    }
                    // Read on each pass, so a purchase is silently dropped while no task is set.
                    BaseTask task = (BaseTask) this.session.method;
                    if (task != null) task.onPurchase(purchase);
                }

            } else {
                BaseTask t = (BaseTask) this.session.method;
                if (t != null) t.onMessage("No Active Subscription Found :(");
            }

        } else {
            BaseTask t = (BaseTask) this.session.method;
            if (t != null) t.onMessage("Subscription Restoration Failed!");
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull final BillingResult result, @Nullable List purchases) {
        // With a list present, failures also toast and code 0 processes purchases; with null, only
        // the listed failure codes notify the task.
        if (purchases != null) {
            result.getClass();
            // Codes -3 to 6 other than 0 count as failures. Any other code, such as 7, falls to
            // default and toasts "Error " plus the debug message.
            switch(result.responseCode) {
                case -3:
                case -2:
                case -1:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    BaseTask brand2 = (BaseTask) this.session.method;
                    if (brand2 != null) {
                        brand2.onPurchaseFailed();
                    }

                    Context context = (Context) this.session.body;
                    if (context != null) {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(context, "Purchase Error", 0).show();
                    }
                    break;
                case 0:
                    List<Purchase> list = purchases;

                    for(Purchase purchase1 : (List<Purchase>) list) {
                       SubscriptionDetails brand3 = (SubscriptionDetails) this.session.tags;
                        // A purchase is skipped when the subscription details or the purchase
                        // itself is null.
                        if (brand3 != null && purchase1 != null) {
                        JSONObject json = purchase1.json;
                        int purchaseState = json.optInt("purchaseState", 1);

                        if (purchaseState == 4) {
                            continue;
                        }

                        String offerToken = brand3.getOfferToken();

                            // An offer token selects acknowledgment; without one, only
                            // auto-renewing purchases are reported.
                            if (offerToken != null) {
                                BillingClient client = (BillingClient) this.session.url;
                                // A missing client or task skips just this purchase and moves on
                                // to the next.
                                if (client == null) {
                                    continue;
                                }

                                BaseTask task = (BaseTask) this.session.method;
                                if (task == null) {
                                    continue;
                                }

                                String purchaseToken = purchase1.getPurchaseToken();
                                if (purchaseToken == null) {
                                    Logger2.reportError( "Purchase token must be set");
                                    // Returns rather than continues, so purchases later in the
                                    // list are not processed.
                                    return;
                                }

                                AcknowledgeParams option = new AcknowledgeParams((byte) 3);

                                option.purchaseToken = purchaseToken;
                                // The callback gets the task, details and purchase so it can
                                // report the acknowledgment outcome.
                                client.acknowledgePurchase( option,
                                        new AcknowledgeCallback( task, brand3, purchase1,  (byte) 2 )
                                );

                            }

                            else if (json.optBoolean("autoRenewing")) {
                                BaseTask listener = (BaseTask) this.session.method;
                                if (listener != null) {
                                    listener.onAutoRenewing(brand3, purchase1);
                                }
                            }
                        }
                    }
                    break;
                default:
                    context = (Context) this.session.body;
                    if (context != null) {
                        Toast.makeText(context, "Error " + result.debugMessage, 0).show();
                    }
                    break;
            }
        } else {
            result.getClass();
            // Code 0 and unlisted codes do nothing here, since there are no purchases to process
            // or show.
            switch(result.responseCode) {
                case -3:
                case -2:
                case -1:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    BaseTask brand2 = (BaseTask) this.session.method;
                    if (brand2 != null) {
                        brand2.onPurchaseFailed();
                    }
                    break;
                case 0:
                default:
            }
        }
    }
}
