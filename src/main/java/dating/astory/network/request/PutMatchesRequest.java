/*
 * Issues a matches update for the signed-in user and returns a StatusResponse. session() fills the
 * token and the user id from one Session, and build() validates nothing. send() passes the user
 * id, then the token, to the API's putMatches call.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.model.auth.Session;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

/**
 * Makes PutMatchesRequest
 */
public class PutMatchesRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private String mUserId;

    protected PutMatchesRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().putMatches(mUserId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {

        private String token;
        private String userId;

        /**
         * Private, so builders are made only through create().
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
            // Skipping session() leaves both values null, and they reach putMatches unchanged.
            return new PutMatchesRequest(this);
        }
    }
}
