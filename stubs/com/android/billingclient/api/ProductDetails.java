// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
// It answers unpaid: the service is never available, no purchases, no product details.
package com.android.billingclient.api;

/** Details of a product; the stand-in never creates any. */
public abstract class ProductDetails {
    public abstract String getProductId();
}
