/*
 * Deletes one scenario on the server and reports the outcome as a StatusResponse. The builder
 * needs a token and the scenario id, build() throws NullPointerException when either is missing,
 * and send() hands the delete call to the base class.
 */
package dating.astory.network.request.scenario;

import dating.astory.model.StatusResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class DeleteScenarioRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private String mScenarioId;

    private DeleteScenarioRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mScenarioId = builder.scenarioId;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        // deleteScenario takes the scenario id first and the token second, the reverse of the
        // order the fields are declared.
        send(getApi().deleteScenario(mScenarioId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {

        private String token;
        private String scenarioId;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder scenarioId(String scenarioId) {
            this.scenarioId = scenarioId;
            return this;
        }

        @Override
        public BaseRequest<StatusResponse> build() {
            // Token is checked before scenarioId, so when both are missing the message mentions
            // the token.
            if (token == null) {
                throw new NullPointerException("token is null");
            }
            if (scenarioId == null) {
                throw new NullPointerException("scenarioId is null");
            }
            return new DeleteScenarioRequest(this);
        }
    }
}
