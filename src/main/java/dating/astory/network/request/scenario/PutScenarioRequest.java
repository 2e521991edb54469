/*
 * Replaces an existing scenario on the server with a new ScenarioBody, typed to ScenarioBody.
 * build() requires token, scenario id and body, throwing NullPointerException for the first
 * missing one, and send() passes the scenario id, the token and the body to putScenario in that
 * order.
 */
package dating.astory.network.request.scenario;

import dating.astory.model.concierge.ScenarioBody;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class PutScenarioRequest extends BaseRequest<ScenarioBody> {

    private String mToken;
    private String mScenarioId;
    private ScenarioBody mBody;

    private PutScenarioRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mScenarioId = builder.scenarioId;
        mBody = builder.body;
    }

    @Override
    public RequestRouter<ScenarioBody> send() {
        // Unlike the activate request, which addresses its call by user id, this one addresses the
        // scenario directly by its id.
        send(getApi().putScenario(mScenarioId, mToken, mBody));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<ScenarioBody> {

        private String token;
        private String scenarioId;
        private ScenarioBody body;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder scenarioId(String scenarioId) {
            this.scenarioId = scenarioId;
            return this;
        }

        public Builder body(ScenarioBody body) {
            this.body = body;
            return this;
        }

        /**
         * Checks follow field order, token, then scenarioId, then body, so the message names the
         * earliest missing value.
         */
        @Override
        public BaseRequest<ScenarioBody> build() {
            if (token == null) {
                throw new NullPointerException("token is null");
            }
            if (scenarioId == null) {
                throw new NullPointerException("scenarioId is null");
            }
            if (body == null) {
                throw new NullPointerException("body is null");
            }
            return new PutScenarioRequest(this);
        }
    }
}
