package app.ui;

import com.android.billingclient.api.Purchase;

import app.util.TaggedHolder;

import billing.ProjectionSessionFactory;

import dispatch.CallbackTask;

import subscription.SubscriptionTask;

import view.click.Logger;

import z.activity.MainActivity;

public final class PurchaseListener extends ProjectionSessionFactory {
  public final MainActivity activity;

  public PurchaseListener(MainActivity mainActivity) {
    super(0);
    this.activity = mainActivity;
  }

  @Override
  // billing.ProjectionSessionFactory
  public final void onPurchase(Purchase purchase) {
    Logger.e("subscriptionPurchase", purchase.toString());
    // Only the first entry of the list is read.
    String str = (String) purchase.a().get(0);
    String value = purchase.b();
    CallbackTask callbackTask = new CallbackTask(16, this, purchase);
    MainActivity mainActivity = this.activity;
    new SubscriptionTask(new TaggedHolder(mainActivity, str, value, callbackTask)).start(null);
  }
}
