/*
 * Fetches a single post by id. The builder takes the token and post id as plain strings, and the
 * constructor copies them. send() passes them to the API's post lookup and returns the request as
 * its own router.
 */
package dating.astory.network.request;

import dating.astory.model.post.PostResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetPostRequest extends BaseRequest<PostResponse> {

    private String mToken;
    private String mPostId;

    protected GetPostRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mPostId = builder.postId;
    }


    @Override
    public RequestRouter<PostResponse> send() {
        send(getApi().getPost(mPostId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<PostResponse> {

        private String token;
        private String postId;

        private Builder() {
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder postId(String postId) {
            this.postId = postId;
            return this;
        }

        @Override
        public RequestRouter<PostResponse> build() {
            // Nothing is checked here, so a missing token or post id reaches the API call as null.
            return new GetPostRequest(this);
        }

    }

}
