/*
 * Wraps the promo-list api call in a request typed to PromoResponse. Callers chain create(),
 * token() and build(), then call send(), which gives the call built from the stored token to the
 * base class and returns the same request.
 */
package dating.astory.network.request.promo;

import dating.astory.model.promo.PromoResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetPromosRequest extends BaseRequest<PromoResponse> {

    private String mToken;

    protected GetPromosRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
    }

    @Override
    public RequestRouter<PromoResponse> send() {
        send(getApi().getPromos(mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<PromoResponse> {

        private String token;

        private Builder(){}

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        /**
         * Nothing is checked here, so an unset token reaches getPromos as null.
         */
        @Override
        public RequestRouter<PromoResponse> build() {
            return new GetPromosRequest(this);
        }
    }
}
