/*
 * Fetches the scenarios that belong to one user, typed to UserScenarioResponse. Both the token and
 * the user id must be set before build(), which throws NullPointerException naming the first one
 * missing; send() then passes user id before token to getUserScenarios.
 */
package dating.astory.network.request.scenario;

import dating.astory.model.concierge.UserScenarioResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetUserScenarioRequest extends BaseRequest<UserScenarioResponse> {

    private String mToken;
    private String mUserId;

    /**
     * Private, so a request can only come from the builder's build(), after its checks.
     */
    private GetUserScenarioRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
    }

    @Override
    public RequestRouter<UserScenarioResponse> send() {
        send(getApi().getUserScenarios(mUserId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<UserScenarioResponse> {

        private String token;
        private String userId;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        /**
         * Stores its argument as the user id that send() gives as the first argument of
         * getUserScenarios.
         */
        public Builder userId(String scenarioId) {
            this.userId = scenarioId;
            return this;
        }

        @Override
        public BaseRequest<UserScenarioResponse> build() {
            if (token == null) {
                throw new NullPointerException("token is null");
            }
            if (userId == null) {
                throw new NullPointerException("userId is null");
            }
            return new GetUserScenarioRequest(this);
        }
    }
}
