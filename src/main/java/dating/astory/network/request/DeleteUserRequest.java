/*
 * Deletes the signed-in account. The only Builder input is a Session, whose token and user id are
 * both read, and send() passes the user id and token to deleteUser, answering with a
 * StatusResponse.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.model.auth.Session;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class DeleteUserRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private String mUserId;

    protected DeleteUserRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().deleteUser(mUserId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {
        private String token;
        private String userId;

        private Builder() {
        }

        /**
         * Because the user id comes from the session, the request can only target the account that
         * owns the token; a null session throws NullPointerException here.
         */
        public Builder session(Session session) {
            this.token = session.getToken();
            this.userId = session.getUserId();
            return this;
        }

        public RequestRouter<StatusResponse> build() {
            return new DeleteUserRequest(this);
        }
    }
}
