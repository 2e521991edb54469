/*
 * Wraps the purchase-list api call in a request typed to PurchaseResponse, with the same flow as
 * the other requests: create(), token(), build(), then send().
 */
package dating.astory.network.request.purchases;

import dating.astory.model.purchases.PurchaseResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetPurchasesRequest extends BaseRequest<PurchaseResponse> {

    private String mToken;

    /**
     * Protected, and the builder's constructor is private, so instances come only from create()
     * followed by build().
     */
    protected GetPurchasesRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
    }

    @Override
    public RequestRouter<PurchaseResponse> send() {
        send(getApi().getPurchases(mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<PurchaseResponse> {

        private String token;

        private Builder() {}

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        /**
         * Builds without any check; a missing token goes to getPurchases as null.
         */
        @Override
        public RequestRouter<PurchaseResponse> build() {
            return new GetPurchasesRequest(this);
        }
    }
}
