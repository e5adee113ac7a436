// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
// It answers unpaid: the store connects, but it lists no products, holds no purchases and takes no payment.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
