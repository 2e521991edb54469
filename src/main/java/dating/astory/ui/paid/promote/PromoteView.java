/*
 * Screen contract a promote presenter drives: a photo or video preview, the promotion type and
 * period, the coin count, the progress maximum and closing. It also takes on request and
 * coin-purchase display from its two parent interfaces.
 */
package dating.astory.ui.paid.promote;

import dating.astory.ui.common.RequestView;
import dating.astory.ui.paid.billing.BuyCoinsShower;

public interface PromoteView extends RequestView, BuyCoinsShower {
    void setPhoto(String avatar);

    void setType(PromoteType type);

    void setVideo(String url);

    void setPromoteTime(int period);

    void setCoins(int coins);

    void close();

    void setMaxProgress(int value);
}
