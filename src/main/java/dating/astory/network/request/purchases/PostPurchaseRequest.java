/*
 * Posts a purchase record, wrapped in a PurchaseBody, to the server and is typed to
 * PostPurchaseResponse. build() requires a token and a purchase that already carries a
 * transaction; send() wraps the stored purchase at call time.
 */
package dating.astory.network.request.purchases;

import dating.astory.model.purchases.PostPurchaseResponse;
import dating.astory.model.purchases.Purchase;
import dating.astory.model.purchases.PurchaseBody;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class PostPurchaseRequest extends BaseRequest<PostPurchaseResponse> {

    private String mToken;
    /**
     * This Purchase is the model type from the purchases package, not the billing utility type
     * used by the Google purchase request.
     */
    private Purchase mPurchase;

    private PostPurchaseRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mPurchase = builder.purchase;
    }

    @Override
    public RequestRouter<PostPurchaseResponse> send() {
        send(getApi().postPurchase(mToken, new PurchaseBody(mPurchase)));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<PostPurchaseResponse> {

        private String token;
        private Purchase purchase;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder purchase(Purchase purchase) {
            this.purchase = purchase;
            return this;
        }

        @Override
        public BaseRequest<PostPurchaseResponse> build() {
            if (token == null) {
                throw new NullPointerException("token is null");
            }
            if (purchase == null) {
                throw new NullPointerException("purchase is null");
            }
            // Runs after the null check on purchase, so getTransaction() is never called on null;
            // a purchase without a transaction fails with IllegalArgumentException rather than
            // NullPointerException.
            if (purchase.getTransaction() == null) {
                throw new IllegalArgumentException("You should set transaction to purchase");
            }
            return new PostPurchaseRequest(this);
        }
    }
}
