/*
 * Asks the server to check a payment for one product. Builder takes a token and a product id, and
 * build() creates the request straight away. send() calls getCheckPayment with the product id and
 * then the token, answering with a StatusResponse.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetCheckPaymentsRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private String mProductId;

    protected GetCheckPaymentsRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mProductId = builder.productId;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().getCheckPayment(mProductId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {
        private String token;
        private String productId;

        private Builder() {
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        /**
         * The product id is sent first and the token last, the same id-then-token order as the
         * other calls here; neither value is checked, so nulls reach the API call as they are.
         */
        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public RequestRouter<StatusResponse> build() {
            return new GetCheckPaymentsRequest(Builder.this);
        }
    }
}
