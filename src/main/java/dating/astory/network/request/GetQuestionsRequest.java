/*
 * Fetches questions using a token and a limit. The builder collects both and the constructor
 * copies them. send() passes them to the API and returns the request as its router.
 */
package dating.astory.network.request;

import dating.astory.model.post.QuestionsResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetQuestionsRequest extends BaseRequest<QuestionsResponse> {

    private String mToken;
    private int mLimit;

    @SuppressWarnings("unused")
    private String mNextMaxId;

    protected GetQuestionsRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        // The limit is copied as is, so the builder default 0, or a negative value, reaches the
        // API call unchanged.
        mLimit = builder.limit;
    }

    @Override
    public RequestRouter<QuestionsResponse> send() {
        send(getApi().getQuestions(mToken, mLimit));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<QuestionsResponse> {

        private String token;
        private int limit;

        private Builder() {
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        @Override
        public RequestRouter<QuestionsResponse> build() {
            // The token is not checked and may be null here.
            return new GetQuestionsRequest(this);
        }

    }

}
