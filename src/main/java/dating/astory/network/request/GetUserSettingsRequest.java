/*
 * Fetches the settings of the session's own user. session() copies the token and user id from one
 * Session, and the constructor moves them into the request. send() passes the user id and then the
 * token to the settings call.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.user.SettingsResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetUserSettingsRequest extends BaseRequest<SettingsResponse> {

    private String mToken;
    private String mUserId;

    protected GetUserSettingsRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
    }

    @Override
    public RequestRouter<SettingsResponse> send() {
        send(getApi().getSettings(mUserId, mToken));
        return this;
    }

    public static GetUserSettingsRequest.Builder create() {
        return new GetUserSettingsRequest.Builder();
    }

    public static class Builder extends BaseRequest.Builder<SettingsResponse> {

        private String token;
        private String userId;

        private Builder() {
        }

        public Builder session(Session session) {
            token = session.getToken();
            userId = session.getUserId();
            return this;
        }

        @Override
        public RequestRouter<SettingsResponse> build() {
            // Nothing is checked here, so skipping session() leaves both values null, and they
            // reach the API call that way.
            return new GetUserSettingsRequest(this);
        }

    }

}
