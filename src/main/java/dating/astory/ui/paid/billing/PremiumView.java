/*
 * Callbacks the premium presenter uses for the product, trial prompt, already-premium notice and
 * closing.
 */
package dating.astory.ui.paid.billing;

import dating.astory.model.billing.SubscriptionProduct;
import dating.astory.ui.common.RequestView;

interface PremiumView extends RequestView {

    void setProduct(SubscriptionProduct product);

    void showTrialDialog();

    void close();

    void showPremiumAlreadyActivated();

}
