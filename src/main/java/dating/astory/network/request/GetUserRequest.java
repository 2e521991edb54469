/*
 * Fetches a user profile by id. The token comes from a Session while the user id is set on its
 * own, so the id need not be the session's own user. The constructor copies both, and send()
 * passes the user id and then the token.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.user.UserResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetUserRequest extends BaseRequest<UserResponse> {

    private String mToken;
    private String mUserId;

    protected GetUserRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
    }

    @Override
    public RequestRouter<UserResponse> send() {
        send(getApi().getUser(mUserId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<UserResponse> {

        private String token;
        private String userId;

        private Builder() {
        }

        /**
         * Only the token is taken here and the session's user id is ignored, so userId() must
         * still be called.
         */
        public Builder session(Session session) {
            token = session.getToken();
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public RequestRouter<UserResponse> build() {
            return new GetUserRequest(this);
        }

    }

}
