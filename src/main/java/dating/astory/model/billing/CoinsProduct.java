/*
 * Wraps the store details of a coin-pack SKU together with the coin count it grants and a separate
 * free count. Two static tables keyed by SKU string supply both numbers. createFromSkuDetails
 * reads the SKU from the details and looks it up in them. getAvailableSku lists the three SKUs the
 * tables cover.
 */
package dating.astory.model.billing;

import dating.astory.util.billing.SkuDetails;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinsProduct {

  public static final String COINS100 = "coins.100";
  public static final String COINS600 = "coins.600";
  public static final String COINS3000 = "coins.3000";

  private SkuDetails mSkuDetails;
  private String mSku;
  private int mFreeCount;
  private int mCoinsCount;

  /**
   * Free count per SKU: coins.100 gives 0, coins.600 gives 100 and coins.3000 gives 750.
   */
  private static final Map<String, Integer> freeCount = new HashMap<>();
  private static final Map<String, Integer> coinsCount = new HashMap<>();

  static {
    freeCount.put("coins.100", 0);
    freeCount.put("coins.600", 100);
    freeCount.put("coins.3000", 750);
  }

  static {
    coinsCount.put("coins.100", 100);
    coinsCount.put("coins.600", 600);
    coinsCount.put("coins.3000", 3000);
  }

  public CoinsProduct(SkuDetails skuDetail, String sku, int freeCount, int coinsCount) {
    mSkuDetails = skuDetail;
    mSku = sku;
    mFreeCount = freeCount;
    mCoinsCount = coinsCount;
  }

  public SkuDetails getSkuDetails() {
    return mSkuDetails;
  }

  public String getSku() {
    return mSku;
  }

  public int getFreeCount() {
    return mFreeCount;
  }

  public int getCoinsCount() {
    return mCoinsCount;
  }

  public static List<String> getAvailableSku() {
    return Arrays.asList(COINS100, COINS600, COINS3000);
  }

  public static CoinsProduct createFromSkuDetails(SkuDetails skuDetails) {
    String sku = skuDetails.getSku();
    // A SKU missing from the tables yields null, and unboxing it into the int parameter throws
    // NullPointerException; for coins.600 the product gets 600 coins and 100 free.
    return new CoinsProduct(skuDetails, sku, freeCount.get(sku), coinsCount.get(sku));
  }
}
