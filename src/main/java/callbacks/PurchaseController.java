package callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * BillingManager's callbacks to its screen. Each screen overrides the events it shows; the rest
 * do nothing.
 */
public abstract class PurchaseController {
    public void onConnectionFailed() {
    }

    public void onProductsLoaded() {
    }

    /** Product details arrived; they go on to onProductDetailsLoaded. */
    public void onProductDetails(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        onProductDetailsLoaded(billingResult, productDetailsList);
    }

    public void onProductDetailsLoaded(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
    }

    public void onPurchaseCompleted(ProductDetails skuDetails, Purchase purchase, boolean isSubscribed) {
    }

    public void onDisconnected() {
    }

    public void onSetupNeeded() {
    }

    public void onPurchaseRestored(Purchase purchase) {
    }

    public void showRestoreMessage(String message) {
    }
}
