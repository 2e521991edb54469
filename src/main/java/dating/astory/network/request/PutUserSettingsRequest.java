/*
 * Updates a user's settings and returns a SettingsResponse. The Builder reads the token and user
 * id from a Session and takes the new values as a UserSettingsBody. build() performs no
 * validation. send() forwards the user id, the token and the body to the API's putSettings call.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.user.SettingsResponse;
import dating.astory.model.user.UserSettingsBody;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

/**
 * Makes user settings update request.
 */
public class PutUserSettingsRequest extends BaseRequest<SettingsResponse> {

    private String mToken;
    private String mUserId;
    private UserSettingsBody mBody;

    protected PutUserSettingsRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
        mBody = builder.body;
    }

    @Override
    public RequestRouter<SettingsResponse> send() {
        send(getApi().putSettings(mUserId, mToken, mBody));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<SettingsResponse> {
        private String token;
        private String userId;
        private UserSettingsBody body;

        /**
         * Private constructor, so builders are obtained through create().
         */
        private Builder() {
        }

        /**
         * Both values are overwritten together, so the user id always comes from the same session
         * as the token.
         */
        public Builder session(Session session) {
            this.token = session.getToken();
            this.userId = session.getUserId();
            return this;
        }

        public Builder body(UserSettingsBody body) {
            this.body = body;
            return this;
        }

        @Override
        public RequestRouter<SettingsResponse> build() {
            // Nulls left by a skipped session() or body() reach putSettings unchanged.
            return new PutUserSettingsRequest(this);
        }
    }
}
