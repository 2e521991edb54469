/*
 * Adapts a Promo into a home feed entry that reports FeedAdapter.VIEW_TYPE_INVITE as its view
 * type, whatever the promo's code is.
 */
package dating.astory.model.promo;

import dating.astory.ui.home.feed.FeedAdapter;
import dating.astory.ui.home.feed.HomeItem;

public class PromoItem implements HomeItem {

    private Promo mPromo;

    public PromoItem(Promo promo) {
        mPromo = promo;
    }

    @Override
    public int getViewType() {
        return FeedAdapter.VIEW_TYPE_INVITE;
    }

    public Promo getPromo() {
        return mPromo;
    }
}
