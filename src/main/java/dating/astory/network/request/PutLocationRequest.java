/*
 * Sends the user's coordinates as a LocationBody and returns a StatusResponse. The Builder holds
 * the token, user id, latitude and longitude, and build() demands the token and the user id. The
 * constructor wraps the two coordinates in a LocationBody. send() passes that body with the user
 * id and token to the API's putLocation call.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.model.concierge.ScenarioActivateBody;
import dating.astory.model.location.LocationBody;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.util.Assertions;

public class PutLocationRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private String mUserId;
    private LocationBody mBody;

    private PutLocationRequest(Builder builder) {
        super(builder);
        mToken = builder.token;

        mUserId = builder.userId;

        // The coordinates are primitive doubles, so unset ones default to 0.0 instead of failing.
        // For example, a builder given only latitude 51.5 sends a body of (51.5, 0.0).
        mBody = new LocationBody(builder.latitude, builder.longitude);
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().putLocation(mUserId, mToken, mBody));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {
        private String token;
        private String userId;

        private double latitude;
        private double longitude;

        private ScenarioActivateBody body;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder userId(String id) {
            this.userId = id;
            return this;
        }

        @Override
        public BaseRequest<StatusResponse> build() {
            // Both checks run before the constructor, so an incomplete builder never produces a
            // request. The token check comes first.
            if (token == null) throw new NullPointerException("token is null");
            Assertions.throwIfNull(userId);
            return new PutLocationRequest(this);
        }
    }
}
