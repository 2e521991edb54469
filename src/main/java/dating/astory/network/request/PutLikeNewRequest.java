/*
 * Sends a like for a post together with a count and returns a LikeResponse. The Builder collects
 * the token, post id and count. build() rejects a missing post id and any count not above zero.
 * send() calls the putLike overload that takes post id, count and token.
 */
package dating.astory.network.request;

import dating.astory.model.like.LikeResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

/**
 * Likes post request class.
 */
public class PutLikeNewRequest extends BaseRequest<LikeResponse> {
    private String mToken;
    private String mPostId;
    private int mCount;

    protected PutLikeNewRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mPostId = builder.postId;
        mCount = builder.count;
    }

    @Override
    public RequestRouter<LikeResponse> send() {
        send(getApi().putLike(mPostId, mCount, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<LikeResponse> {
        private String token;
        private String postId;
        /**
         * Starts at -1, so forgetting count() makes build() fail, because -1 is not above zero.
         */
        private int count = -1;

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

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        @Override
        public RequestRouter<LikeResponse> build() {
            if (this.postId == null) {
                throw new NullPointerException("postId should be set");
            }
            // A count of 0, the default -1 or any negative value throws IllegalArgumentException,
            // while a count of 1 passes.
            if (this.count <= 0) {
                throw new IllegalArgumentException("count should be set and int range [1; 30]");
            }
            return new PutLikeNewRequest(this);
        }
    }
}
