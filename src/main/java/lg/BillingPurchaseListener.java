package lg;

/** Implemented by the screen hosting the product list: starts the purchase of one product. */
public interface BillingPurchaseListener {
    void launchPurchase(Object skuDetails);
}
