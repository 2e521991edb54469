/*
 * Fetches the currently active question. Builder's only input is a token, and build() creates the
 * request straight away. send() passes the token to getActiveQuestion, answering with a
 * QuestionResponse.
 */
package dating.astory.network.request;

import dating.astory.model.post.QuestionResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetActiveQuestionRequest extends BaseRequest<QuestionResponse> {

    private String mToken;

    protected GetActiveQuestionRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
    }

    @Override
    public RequestRouter<QuestionResponse> send() {
        send(getApi().getActiveQuestion(mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<QuestionResponse> {
        private String token;

        private Builder() {
        }

        /**
         * The token is the only value sent and is not taken from a Session here, so any token
         * string the caller holds is used as given, null included.
         */
        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public RequestRouter<QuestionResponse> build() {
            return new GetActiveQuestionRequest(Builder.this);
        }
    }
}
