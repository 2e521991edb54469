/*
 * Records that a post was viewed, marking which surfaces the view came from, and returns a
 * StatusResponse. The Builder gathers the token and post id, plus three boolean flags set by
 * no-argument methods. build() requires the token and the post id. send() passes the post id, the
 * token and the stories, boost and feed flags to the API's putPostViews call.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class PutPostViewsRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private String mPostId;
    private boolean mInStories;
    private boolean mInBoost;
    private boolean mInFeed;

    private PutPostViewsRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mPostId = builder.postId;

        mInStories = builder.inStories;
        mInBoost = builder.inBoost;
        mInFeed = builder.inFeed;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().putPostViews(mPostId, mToken, mInStories, mInBoost, mInFeed));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {

        private String token;
        private String postId;

        private boolean inStories;
        private boolean inBoost;
        private boolean inFeed;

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

        /**
         * The flags can only be switched on. For example, calling inStories() and inFeed() sends
         * true, false, true for stories, boost and feed.
         */
        public Builder inStories() {
            inStories = true;
            return this;
        }

        public Builder inBoost() {
            inBoost = true;
            return this;
        }

        public Builder inFeed() {
            inFeed = true;
            return this;
        }

        @Override
        public RequestRouter<StatusResponse> build() {
            // A null token or post id throws IllegalArgumentException. All flags may stay false,
            // in which case the view is sent with false, false, false.
            if (this.token == null || this.postId == null) {
                throw new IllegalArgumentException("Token and post id are required");
            }
            return new PutPostViewsRequest(this);
        }
    }
}
