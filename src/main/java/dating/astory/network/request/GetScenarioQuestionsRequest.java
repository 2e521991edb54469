/*
 * Fetches scenario questions for a message type and a scenario type. The builder collects the
 * token, message type and scenario type, and build() checks all three with Assertions.throwIfNull.
 * The constructor copies them, and send() passes them to the API in that same order and returns
 * the request as its router.
 */
package dating.astory.network.request;

import dating.astory.model.concierge.ScenarioQuestions;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.util.Assertions;

public class GetScenarioQuestionsRequest extends BaseRequest<ScenarioQuestions> {

    private String mToken;
    private String mMessageType;
    private String mScenarioType;

    protected GetScenarioQuestionsRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mMessageType = builder.messageType;
        mScenarioType = builder.scenarioType;
    }

    @Override
    public RequestRouter<ScenarioQuestions> send() {
        // The argument order is token, message type, scenario type. All three are strings, so
        // swapping any of them would still compile.
        send(getApi().getScenarioQuestions(mToken, mMessageType, mScenarioType));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<ScenarioQuestions> {

        private String token;
        private String messageType;
        private String scenarioType;

        private Builder() {
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder messageType(String messageType) {
            this.messageType = messageType;
            return this;
        }

        public Builder scenarioType(String scenarioType) {
            this.scenarioType = scenarioType;
            return this;
        }

        @Override
        public RequestRouter<ScenarioQuestions> build() {
            // The checks run in field order before construction, so the request is built only
            // after all three have passed.
            Assertions.throwIfNull(token);
            Assertions.throwIfNull(messageType);
            Assertions.throwIfNull(scenarioType);
            return new GetScenarioQuestionsRequest(this);
        }

    }

}
