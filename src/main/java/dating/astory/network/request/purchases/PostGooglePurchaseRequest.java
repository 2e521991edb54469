/*
 * Reports a Google Play purchase to the server as a payload and signature pair, typed to
 * BillingResponse. The builder collects token, payload, signature and purchase type, and build()
 * refuses to produce a request while any of them is null. send() then picks the endpoint from the
 * type: coin purchases and subscriptions go to different api calls, each given a BillingBody made
 * from the same payload and signature.
 */
package dating.astory.network.request.purchases;

import dating.astory.model.billing.BillingBody;
import dating.astory.model.billing.BillingResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.util.billing.Purchase;

public class PostGooglePurchaseRequest extends BaseRequest<BillingResponse> {

    private String mToken;
    private String mPayload;
    private String mSignature;
    private Purchase.PurchaseType mPurchaseType;

    private PostGooglePurchaseRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mPayload = builder.mPayload;
        mSignature = builder.mSignature;
        mPurchaseType = builder.mPurchaseType;
    }

    @Override
    public RequestRouter<BillingResponse> send() {
        // Only COINS takes the purchase endpoint; every other type goes to the subscription
        // endpoint, and null cannot reach here because build() rejects it. A fresh BillingBody is
        // made on each send() call.
        if (mPurchaseType == Purchase.PurchaseType.COINS) {
            send(getApi().postGooglePurchase(mToken, new BillingBody(mPayload, mSignature)));
        } else {
            send(getApi().postGoogleSubscription(mToken, new BillingBody(mPayload, mSignature)));
        }
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<BillingResponse> {

        private String token;
        private String mPayload;
        private String mSignature;
        private Purchase.PurchaseType mPurchaseType;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder payload(String payload) {
            this.mPayload = payload;
            return this;
        }

        public Builder signature(String payload) {
            this.mSignature = payload;
            return this;
        }

        public Builder type(Purchase.PurchaseType purchaseType) {
            this.mPurchaseType = purchaseType;
            return this;
        }

        /**
         * Checks run in field order, so with several values missing the message names the first:
         * token before payload before signature before type.
         */
        @Override
        public BaseRequest<BillingResponse> build() {
            if (token == null) {
                throw new NullPointerException("token is null");
            }
            if (mPayload == null) {
                throw new NullPointerException("payload is null");
            }
            if (mSignature == null) {
                throw new NullPointerException("signature is null");
            }
            if (mPurchaseType == null) {
                throw new NullPointerException("purchase type is null");
            }
            return new PostGooglePurchaseRequest(this);
        }
    }
}
