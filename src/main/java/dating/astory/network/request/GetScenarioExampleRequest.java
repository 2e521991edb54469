/*
 * Fetches example questions for a scenario type. The builder takes a token and a scenario type,
 * and build() checks both with Assertions.throwIfNull before constructing. send() passes them to
 * the API, token first.
 */
package dating.astory.network.request;

import dating.astory.model.concierge.ScenarioQuestions;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.util.Assertions;

public class GetScenarioExampleRequest extends BaseRequest<ScenarioQuestions> {

    private String mToken;
    private String mScenarioType;

    /**
     * Public, but it needs a Builder, and only create() makes one because the Builder constructor
     * is private.
     */
    public GetScenarioExampleRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mScenarioType = builder.scenarioType;
    }

    @Override
    public RequestRouter<ScenarioQuestions> send() {
        send(getApi().getScenarioExample(mToken, mScenarioType));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<ScenarioQuestions> {

        private String token;
        private String scenarioType;

        private Builder() {
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder scenarioType(String scenarioType) {
            this.scenarioType = scenarioType;
            return this;
        }

        @Override
        public RequestRouter<ScenarioQuestions> build() {
            // Both values are checked before the constructor runs, the token first and then the
            // scenario type.
            Assertions.throwIfNull(token);
            Assertions.throwIfNull(scenarioType);
            return new GetScenarioExampleRequest(this);
        }

    }

}
