package z.billing.model;

import com.android.billingclient.api.ProductDetails;

/**
 * A subscription product shown on the billing screen. A listed plan (title, period, price, id)
 * has no store details until Google Play returns them; a product built from the store's details
 * carries them, for the purchase.
 */
public class Product {
    public String id;
    public String title;
    public String period;
    public String price;
    public Object skuDetails;

    public Product(String title, String period, String price, String id) {
        this.id = id;
        this.title = title;
        this.period = period;
        this.price = price;
    }

    public Product(ProductDetails details) {
        this(details.getTitle(), "", "", details.getProductId());
        this.skuDetails = details;
    }
}
