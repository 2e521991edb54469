/*
 * Loads stories, either the first page with the session token or a later page by its address.
 * build() refuses a builder with neither value set, and the constructor copies both. send()
 * chooses the call by whether a page address is present.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.post.StoriesResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetStoriesRequest extends BaseRequest<StoriesResponse> {

    private String mToken;
    private String mNextPage;

    private GetStoriesRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mNextPage = builder.nextPage;
    }

    @Override
    public RequestRouter<StoriesResponse> send() {
        // When a page address is set, only that address is sent and the token is not used.
        if (mNextPage == null) {
            send(getApi().getStories(mToken));
        } else {
            send(getApi().getStoriesNextPage(mNextPage));
        }
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StoriesResponse> {

        private String token;
        private String nextPage;

        private Builder() {
        }

        public Builder session(Session session) {
            token = session.getToken();
            return this;
        }

        public Builder nextPage(String nextPage) {
            this.nextPage = nextPage;
            return this;
        }

        @Override
        public RequestRouter<StoriesResponse> build() {
            // Either value is enough. For example, a page address with no session passes, and so
            // does a token with no address.
            if (token == null && nextPage == null) {
                throw new IllegalArgumentException("You must set token or next page address");
            }
            return new GetStoriesRequest(this);
        }

    }

}
