/*
 * Creates a post. The builder takes a token and a prepared PostRequestBody, and build() refuses
 * either one when it is null. send() posts them through the API and returns the request as its
 * router.
 */
package dating.astory.network.request;

import dating.astory.model.post.PostRequestBody;
import dating.astory.model.post.PostResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class PostPostRequest extends BaseRequest<PostResponse> {

    private String mToken;
    private PostRequestBody mBody;

    private PostPostRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mBody = builder.body;
    }

    @Override
    public RequestRouter<PostResponse> send() {
        send(getApi().postPost(mToken, mBody));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * No constructor is declared, so besides using create() the builder can be made directly with
     * new.
     */
    public static class Builder extends BaseRequest.Builder<PostResponse> {

        private String token;
        private PostRequestBody body;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder body(PostRequestBody body) {
            this.body = body;
            return this;
        }

        /**
         * Returns the narrower BaseRequest type, which still satisfies the RequestRouter return
         * type of the parent builder.
         */
        @Override
        public BaseRequest<PostResponse> build() {
            if (token == null) {
                throw new NullPointerException("token is null");
            }
            if (body == null) {
                throw new NullPointerException("body is null");
            }
            return new PostPostRequest(this);
        }

    }

}
