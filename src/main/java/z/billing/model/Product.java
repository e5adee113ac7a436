package z.billing.model;

/** A subscription product shown on the billing screen, with the store details used to buy it. */
public class Product {
    public String id;
    public String title;
    public String price;
    public Object skuDetails;

    public Product(String id, String title, String price, Object skuDetails) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.skuDetails = skuDetails;
    }
}
