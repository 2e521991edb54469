/*
 * Sends a user update and returns the resulting UserResponse. The Builder takes the token and user
 * id from a Session and the changes as a UserBody. build() checks nothing. send() passes the user
 * id, the token and the body to the API's putUser call.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.user.UserBody;
import dating.astory.model.user.UserResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

/**
 * Makes user update request.
 */
public class PutUserRequest extends BaseRequest<UserResponse> {
    private String mToken;
    private String mUserId;
    private UserBody mBody;

    protected PutUserRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
        mBody = builder.body;
    }

    @Override
    public RequestRouter<UserResponse> send() {
        send(getApi().putUser(mUserId, mToken, mBody));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<UserResponse> {
        private String token;
        private String userId;
        private UserBody body;

        /**
         * Private, so create() is the only way to obtain a builder.
         */
        private Builder() {
        }

        public Builder session(Session session) {
            this.token = session.getToken();
            this.userId = session.getUserId();
            return this;
        }

        public Builder body(UserBody body) {
            this.body = body;
            return this;
        }

        @Override
        public RequestRouter<UserResponse> build() {
            // No field is required here, so a missing session() or body() leaves null values that
            // go to putUser as they are.
            return new PutUserRequest(this);
        }
    }
}
