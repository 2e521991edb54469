/*
 * Read-only view of a purchased product's store fields: id, name, description, price text,
 * subscription flag, price amount and currency code. No constructor or setter is declared, so
 * nothing in the class assigns the fields, which keep their Java defaults unless filled from
 * outside.
 */
package dating.astory.model.billing;

public class InAppPurchase {
  private String productId;
  private String storeName;
  private String storeDescription;
  private String price;
  private boolean isSubscription;
  private int priceAmountMicros;
  private String currencyIsoCode;

  public String getProductId() {
    return productId;
  }

  public String getStoreName() {
    return storeName;
  }

  public String getStoreDescription() {
    return storeDescription;
  }

  public String getPrice() {
    return price;
  }

  public boolean isSubscription() {
    return isSubscription;
  }

  public int getPriceAmountMicros() {
    return priceAmountMicros;
  }

  public String getCurrencyIsoCode() {
    return currencyIsoCode;
  }
}
