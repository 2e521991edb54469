/*
 * Likes another user on behalf of the current user and returns a LikeResponse. The token, current
 * user id and other user id are set through separate Builder methods, and build() insists on both
 * ids. send() uses the putLike overload taking two user id strings and a token. Java picks that
 * overload by argument types, so it is distinct from the post-like overload that takes an int
 * count.
 */
package dating.astory.network.request;

import dating.astory.model.like.LikeResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

/**
 * Likes user request class.
 */
public class PutLikeRequest extends BaseRequest<LikeResponse> {
    private String mToken;
    private String mCurrentUserId;
    private String mOtherUserId;

    protected PutLikeRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mCurrentUserId = builder.currentUserId;
        mOtherUserId = builder.otherUserId;
    }

    @Override
    public RequestRouter<LikeResponse> send() {
        send(getApi().putLike(mCurrentUserId, mOtherUserId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<LikeResponse> {
        private String token;
        private String currentUserId;
        private String otherUserId;

        private Builder() {
        }

        /**
         * The token is not checked in build(), so it reaches the API as set, or as null if never
         * set.
         */
        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder currentUserId(String userId) {
            this.currentUserId = userId;
            return this;
        }

        public Builder otherUserId(String otherUserId) {
            this.otherUserId = otherUserId;
            return this;
        }

        @Override
        public RequestRouter<LikeResponse> build() {
            // The id checks run in order, so when both ids are missing the message names
            // currentUserId.
            if (this.currentUserId == null) {
                throw new NullPointerException("currentUserId should be set");
            }
            if (this.otherUserId == null) {
                throw new NullPointerException("otherUserId should be set");
            }
            return new PutLikeRequest(this);
        }
    }
}
