/*
 * Deletes a post by id. Builder reads the token from a Session and the post id from postId(), and
 * build() creates the request directly from these values. send() calls deletePost with the post id
 * and token, answering with a StatusResponse.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.model.auth.Session;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class DeletePostRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private String mPostId;

    protected DeletePostRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mPostId = builder.postId;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().deletePost(mPostId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {
        private String token;
        private String postId;

        private Builder() {
        }

        /**
         * Only the session token is kept; the post id is supplied on its own, so both calls are
         * needed before build() for a complete request.
         */
        public Builder session(Session session) {
            this.token = session.getToken();
            return this;
        }

        public Builder postId(String postId) {
            this.postId = postId;
            return this;
        }

        public RequestRouter<StatusResponse> build() {
            return new DeletePostRequest(this);
        }
    }
}
