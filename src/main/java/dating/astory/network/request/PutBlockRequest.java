/*
 * Blocks another user on behalf of the signed-in user and returns the updated UserResponse. The
 * Builder takes the token and current user id together from a Session, and the blocked user's id
 * separately. build() refuses to create the request unless both ids are set. send() forwards the
 * current id, the other id and the token to the API's putBlocks call.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.user.UserResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

/**
 * Block user request class.
 */
public class PutBlockRequest extends BaseRequest<UserResponse> {
    private String mToken;
    private String mCurrentUserId;
    private String mOtherUserId;

    protected PutBlockRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mCurrentUserId = builder.currentUserId;
        mOtherUserId = builder.otherUserId;
    }

    @Override
    public RequestRouter<UserResponse> send() {
        send(getApi().putBlocks(mCurrentUserId, mOtherUserId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<UserResponse> {
        private String token;
        private String currentUserId;
        private String otherUserId;

        /**
         * Private, so builders are obtained only through create().
         */
        private Builder() {
        }

        public Builder session(Session session) {
            this.token = session.getToken();
            this.currentUserId = session.getUserId();
            return this;
        }

        public Builder otherUserId(String otherUserId) {
            this.otherUserId = otherUserId;
            return this;
        }

        @Override
        public RequestRouter<UserResponse> build() {
            // Both id checks run before construction, so a missing session() or otherUserId() call
            // fails at build time with a NullPointerException naming the field. The token itself
            // is not checked.
            if (this.currentUserId == null) {
                throw new NullPointerException("currentUserId should be set");
            }
            if (this.otherUserId == null) {
                throw new NullPointerException("otherUserId should be set");
            }
            return new PutBlockRequest(this);
        }
    }
}
