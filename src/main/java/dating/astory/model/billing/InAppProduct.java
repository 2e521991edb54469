package dating.astory.model.billing;

/**
 * Plain holder of a product's store listing fields, filled by direct field access.
 */
public class InAppProduct {
  public String productId;
  public String storeName;
  public String storeDescription;
  public String price;
  public boolean isSubscription;
  public int priceAmountMicros;
  public String currencyIsoCode;

  public String getSku() {
    return productId;
  }

  /**
   * Maps the subscription flag to the item type string: "subs" when true, otherwise "inapp".
   */
  String getType() {
    return isSubscription ? "subs" : "inapp";
  }
}
