/*
 * Loads a user's posts, either the first page by user id and token or a later page by its address.
 * The builder collects the three values and the constructor copies them. send() chooses the call
 * by whether a next-page address is present.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.post.PostListResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.util.log.LogManager;

public class GetPostsRequest extends BaseRequest<PostListResponse> {

    @SuppressWarnings({"UnusedDeclaration", "unused"})
    private static final LogManager log = new LogManager("GetPostsRequest");

    private String mToken;
    private String mUserId;
    private String mNextPage;

    protected GetPostsRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
        mNextPage = builder.nextPage;
    }

    @Override
    public RequestRouter<PostListResponse> send() {
        // Only null selects the first-page call; an empty string still counts as a page address.
        if (mNextPage == null) {
            send(getApi().getPosts(mUserId, mToken));
        } else {
            // Only the page address is sent, so the token and user id set on the builder are not
            // used on this path.
            send(getApi().getPostNextPage(mNextPage));
        }
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<PostListResponse> {

        private String token;
        private String userId;
        private String nextPage;

        private Builder() {
        }

        public Builder session(Session session) {
            token = session.getToken();
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder nextPage(String nextPage) {
            this.nextPage = nextPage;
            return this;
        }

        @Override
        public RequestRouter<PostListResponse> build() {
            // No field is required, so a first-page request with no user id passes null to the
            // API.
            return new GetPostsRequest(this);
        }

    }

}
