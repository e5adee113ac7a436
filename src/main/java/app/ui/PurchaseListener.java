package app.ui;

import com.android.billingclient.api.Purchase;

import actions.ActivityAction;
import callbacks.PurchaseController;
import logging.Logger2;
import subscription.SubscriptionChecker;
import z.activity.MainActivity;

/**
 * MainActivity's purchase callback: a purchase is logged and its token checked again with Play
 * Billing, whose answer updates the subscription state and the PRO label.
 */
public final class PurchaseListener extends PurchaseController {
  public final MainActivity activity;

  public PurchaseListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void onPurchaseRestored(Purchase purchase) {
    Logger2.log("subscriptionPurchase", purchase.toString());
    // Only the first entry of the list is read.
    String str = purchase.getProducts().get(0);
    String value = purchase.getPurchaseToken();
    MainActivity mainActivity = this.activity;
    new SubscriptionChecker(mainActivity, new ActivityAction(mainActivity, 11)).check(value);
  }
}
