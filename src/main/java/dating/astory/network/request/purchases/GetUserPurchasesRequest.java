/*
 * Wraps the api call that lists one user's purchases, typed to UserPurchasesResponse. The builder
 * takes both values the call needs from a single Session, and send() passes the user id and then
 * the token to getUserPurchases.
 */
package dating.astory.network.request.purchases;

import dating.astory.model.auth.Session;
import dating.astory.model.purchases.UserPurchasesResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetUserPurchasesRequest extends BaseRequest<UserPurchasesResponse> {

    private String mUserId;
    private String mToken;

    protected GetUserPurchasesRequest(Builder builder) {
        super(builder);
        mUserId = builder.userId;
        mToken = builder.token;
    }

    @Override
    public RequestRouter<UserPurchasesResponse> send() {
        send(getApi().getUserPurchases(mUserId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<UserPurchasesResponse> {

        private String userId;
        private String token;

        private Builder() {}

        /**
         * Reads user id and token together so both come from the same session; a null session
         * fails at the first getter call.
         */
        public Builder session(Session session) {
            this.userId = session.getUserId();
            this.token = session.getToken();
            return this;
        }

        @Override
        public RequestRouter<UserPurchasesResponse> build() {
            return new GetUserPurchasesRequest(this);
        }
    }
}
