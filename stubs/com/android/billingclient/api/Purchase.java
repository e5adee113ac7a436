// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
// It answers unpaid: the store connects, but it lists no products, holds no purchases and takes no payment.
package com.android.billingclient.api;

import java.util.List;

/** A purchase; the stand-in never creates one. */
public abstract class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public abstract int getPurchaseState();

    public abstract boolean isAutoRenewing();

    public abstract boolean isAcknowledged();

    public abstract String getPurchaseToken();

    public abstract List<String> getProducts();
}
