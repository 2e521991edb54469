/*
 * Fetches the counters for the session's own user. session() copies the token and user id from one
 * Session, and the constructor moves them into the request. send() passes the user id and then the
 * token to the API.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.user.CountersResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetUserCountersRequest extends BaseRequest<CountersResponse> {

    private String mToken;
    private String mUserId;

    protected GetUserCountersRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
    }

    @Override
    public RequestRouter<CountersResponse> send() {
        // The user id comes first and the token second, the reverse of the builder's field order.
        send(getApi().getUserCounters(mUserId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<CountersResponse> {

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
        public RequestRouter<CountersResponse> build() {
            // Nothing is checked, so without a session() call both values are null when send()
            // runs.
            return new GetUserCountersRequest(this);
        }

    }

}
