/*
 * Activates a scenario for a user, reporting a StatusResponse. The builder takes token, user id
 * and scenario id, but the request keeps only a ScenarioActivateBody built from the scenario id,
 * and send() addresses the call by user id.
 */
package dating.astory.network.request.scenario;

import dating.astory.model.StatusResponse;
import dating.astory.model.concierge.ScenarioActivateBody;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.util.Assertions;

public class PutScenarioActivateRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private String mUserId;
    private ScenarioActivateBody mBody;

    private PutScenarioActivateRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
        mBody = builder.body;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().putScenarioActive(mUserId, mToken, mBody));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {

        private String token;
        private String scenarioId;
        private String userId;
        private ScenarioActivateBody body;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder scenarioId(String scenarioId) {
            this.scenarioId = scenarioId;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public BaseRequest<StatusResponse> build() {
            if (token == null) {
                throw new NullPointerException("token is null");
            }
            // The user id check goes through Assertions.throwIfNull rather than an inline test
            // with its own message.
            Assertions.throwIfNull(userId);
            // The body is made here, at build time, from whatever scenario id was set, so later
            // scenarioId calls on the builder do not change a request already built.
            body = new ScenarioActivateBody(scenarioId);
            return new PutScenarioActivateRequest(this);
        }
    }
}
