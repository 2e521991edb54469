/*
 * Creates a scenario on the server by posting a ScenarioBody with a token, and the response is
 * typed as ScenarioBody too. build() demands both values, and send() passes token then body to
 * postScenario.
 */
package dating.astory.network.request.scenario;

import dating.astory.model.concierge.ScenarioBody;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class PostScenarioRequest extends BaseRequest<ScenarioBody> {

    private String mToken;
    private ScenarioBody mBody;

    private PostScenarioRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mBody = builder.body;
    }

    @Override
    public RequestRouter<ScenarioBody> send() {
        // The body reference taken from the builder goes straight to postScenario; no new body is
        // made here, unlike the purchase requests that wrap their data on each send().
        send(getApi().postScenario(mToken, mBody));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<ScenarioBody> {

        private String token;
        private ScenarioBody body;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder body(ScenarioBody body) {
            this.body = body;
            return this;
        }

        @Override
        public BaseRequest<ScenarioBody> build() {
            if (token == null) {
                throw new NullPointerException("token is null");
            }
            if (body == null) {
                throw new NullPointerException("body is null");
            }
            return new PostScenarioRequest(this);
        }
    }
}
