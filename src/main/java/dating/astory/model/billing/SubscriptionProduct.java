/*
 * Wraps the store details of a premium subscription SKU.
 */
package dating.astory.model.billing;

import dating.astory.util.billing.SkuDetails;

import java.util.Arrays;
import java.util.List;

public class SubscriptionProduct {

  public static final String PREMIUM_MONTH_RENEWABLE = "premium.month.renewable";
  public static final String PREMIUM_TRIAL_RENEWABLE = "premium.trial.renewable";

  public static final int PREMIUM_TRIAL_PERIOD = 7;

  private SkuDetails mSkuDetails;

  public SubscriptionProduct(SkuDetails skuDetails) {
    mSkuDetails = skuDetails;
  }

  public SkuDetails getSkuDetails() {
    return mSkuDetails;
  }

  /**
   * Returns the two SKU strings defined here, the monthly and the trial renewable, as a fixed-size
   * list.
   */
  public static List<String> getAvailableSku() {
    return Arrays.asList(PREMIUM_MONTH_RENEWABLE, PREMIUM_TRIAL_RENEWABLE);
  }
}
