/*
 * Registers a device for messaging. session() supplies the auth token and user id, and fcmToken()
 * supplies the messaging token. The constructor packs the user id and messaging token into a
 * DevicesRequestBody, and send() posts the auth token with that body.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.model.auth.Session;
import dating.astory.model.fcm.DevicesRequestBody;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class PostDevicesRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private DevicesRequestBody mBody;

    protected PostDevicesRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        // Two tokens are in play. The session token goes to the call itself, while fcmToken goes
        // into the body's token field; the session user id fills the body's udid field.
        mBody = DevicesRequestBody.create()
                .token(builder.fcmToken)
                .udid(builder.userId)
                .build();
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().postDevices(mToken, mBody));
        return this;
    }

    public static PostDevicesRequest.Builder create() {
        return new PostDevicesRequest.Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {

        private String token;
        private String userId;
        private String fcmToken;

        private Builder() {
        }

        public Builder session(Session session) {
            token = session.getToken();
            userId = session.getUserId();
            return this;
        }

        public Builder fcmToken(String fcmToken) {
            this.fcmToken = fcmToken;
            return this;
        }

        @Override
        public RequestRouter<StatusResponse> build() {
            // Nothing is checked here, so an unset fcmToken reaches the body as null.
            return new PostDevicesRequest(this);
        }

    }

}
