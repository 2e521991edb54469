/*
 * Sends the session's token to the API's deleteAuth call as the logout step. The builder takes
 * only the token from a Session, and send() returns the request as its router.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.model.auth.Session;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class LogoutRequest extends BaseRequest<StatusResponse> {

    private String mToken;

    protected LogoutRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().deleteAuth(mToken));
        return this;
    }

    public static LogoutRequest.Builder create() {
        return new LogoutRequest.Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {

        private String token;

        private Builder() {
        }

        public Builder session(Session session) {
            // Only the token is read from the session; its user id is not used.
            token = session.getToken();
            return this;
        }

        @Override
        public RequestRouter<StatusResponse> build() {
            return new LogoutRequest(this);
        }

    }

}
