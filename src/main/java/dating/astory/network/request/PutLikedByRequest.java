/*
 * Sends a liked-by update for the signed-in user and returns a StatusResponse. session() supplies
 * both the token and the user id, and build() performs no checks. send() passes the user id, then
 * the token, to the API's putLikedBy call.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.model.auth.Session;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class PutLikedByRequest extends BaseRequest<StatusResponse> {


    private String mToken;
    private String mUserId;

    protected PutLikedByRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().putLikedBy(mUserId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {

        private String token;

        private String userId;

        /**
         * Private, so create() is the only entry point.
         */
        private Builder() {
        }

        public Builder session(Session session) {
            this.token = session.getToken();
            this.userId = session.getUserId();
            return this;
        }

        @Override
        public RequestRouter<StatusResponse> build() {
            // A builder with no session() call yields a request whose id and token are null.
            return new PutLikedByRequest(this);
        }
    }
}
