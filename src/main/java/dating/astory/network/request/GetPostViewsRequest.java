/*
 * Fetches the views of one post. The token comes from a Session and the post id is set separately,
 * and the constructor copies both. send() issues the call and returns the request as its router.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.post.PostViewsResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetPostViewsRequest extends BaseRequest<PostViewsResponse> {

    private String mToken;
    private String mPostId;

    /**
     * Private, so instances come only through create() and the builder's build().
     */
    private GetPostViewsRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mPostId = builder.postId;
    }

    @Override
    public RequestRouter<PostViewsResponse> send() {
        send(getApi().getPostViews(mPostId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<PostViewsResponse> {

        private String token;
        private String postId;

        private Builder() {
        }

        public Builder session(Session session) {
            token = session.getToken();
            return this;
        }

        public Builder postId(String postId) {
            this.postId = postId;
            return this;
        }

        @Override
        public RequestRouter<PostViewsResponse> build() {
            // Neither value is checked, so an unset post id or a skipped session call leaves null
            // in the request.
            return new GetPostViewsRequest(this);
        }

    }

}
