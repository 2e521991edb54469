/*
 * Updates a post's permanence flag and returns the updated PostResponse. The Builder collects the
 * token from a session, a post id and an optional permanent flag. The constructor turns the flag
 * into a PostPutRequestBody through that class's own builder. send() passes the post id, the token
 * and the body to the API's putPost call.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.post.PostPutRequestBody;
import dating.astory.model.post.PostResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class PutPostRequest extends BaseRequest<PostResponse> {

    private String mToken;
    private String mPostId;
    private PostPutRequestBody mBody;

    private PutPostRequest(Builder builder) {
        super(builder);

        mToken = builder.token;

        mPostId = builder.postId;

        // The body is built once, at construction, so send() uses the flag's value as it stood
        // when build() was called.
        mBody = PostPutRequestBody.create()
                .isPermanent(builder.isPermanent)
                .build();
    }

    @Override
    public RequestRouter<PostResponse> send() {
        send(getApi().putPost(mPostId, mToken, mBody));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<PostResponse> {

        private String token;
        private String postId;
        private boolean isPermanent;

        public Builder session(Session session) {
            this.token = session.getToken();
            return this;
        }

        public Builder postId(String id) {
            postId = id;
            return this;
        }

        /**
         * No method resets the flag, and without this call the body carries false.
         */
        public Builder isPermanent() {
            isPermanent = true;
            return this;
        }

        @Override
        public BaseRequest<PostResponse> build() {
            return new PutPostRequest(this);
        }
    }
}
