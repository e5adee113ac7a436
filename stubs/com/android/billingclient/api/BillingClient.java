// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
// It answers unpaid: the store connects, but it lists no products, holds no purchases and takes no payment.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;

/**
 * The billing client. A connection succeeds, a product query finds no products, a purchase query
 * answers with the purchases the account holds ({@link #OWNED}: none; nothing in the program adds
 * one, only test code may) and a purchase flow answers BILLING_UNAVAILABLE: nothing can be paid.
 */
public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int SERVICE_DISCONNECTED = -1;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** The purchases the Play account holds: none. Only test code may add one. */
    public static final java.util.List<Purchase> OWNED = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public boolean isReady() {
        return true;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), new QueryProductDetailsResult());
    }

    /** No payment can be made: the flow answers BILLING_UNAVAILABLE, to the caller and to the listener. */
    public BillingResult launchBillingFlow(android.app.Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                "Google Play Billing is not part of this build: nothing was bought");
        if (listener != null) {
            listener.onPurchasesUpdated(result, new ArrayList<>());
        }
        return result;
    }

    public void endConnection() {
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED,
                "Billing is not available in this build"));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(OWNED));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
