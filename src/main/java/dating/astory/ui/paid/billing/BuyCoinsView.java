/*
 * Contract the presenter uses to show progress and errors and to list coin products.
 */
package dating.astory.ui.paid.billing;

import dating.astory.model.billing.CoinsProduct;
import dating.astory.ui.common.RequestView;

import java.util.List;

interface BuyCoinsView extends RequestView {
    void setProducts(List<CoinsProduct> products);
}
