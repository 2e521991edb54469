/*
 * Screen contract the gift presenter renders into, adding price, count, free-state, image,
 * minus-button and close calls to the request and buy-coins behaviours.
 */
package dating.astory.ui.gift;

import dating.astory.ui.common.RequestView;
import dating.astory.ui.paid.billing.BuyCoinsShower;

public interface GiftViewInterface extends RequestView, BuyCoinsShower {
    void setForFree(boolean isForFree);

    void setGiftImage(GiftImage giftImage);

    void setPresentCount(int presentCount);

    void setMinusEnabled(boolean isMinusEnabled);

    void setPrice(int price);

    void close();
}
