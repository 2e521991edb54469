/*
 * Removes a block between the signed-in user and another user. Builder takes the token and the
 * caller's id together from a Session, plus the other user's id. build() insists on both ids, and
 * send() passes them with the token to deleteBlocks, answering with a UserResponse.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.user.UserResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class DeleteBlockRequest extends BaseRequest<UserResponse> {

    private String mToken;
    private String mCurrentUserId;
    private String mOtherUserId;

    protected DeleteBlockRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mCurrentUserId = builder.currentUserId;
        mOtherUserId = builder.otherUserId;
    }

    @Override
    public RequestRouter<UserResponse> send() {
        send(getApi().deleteBlocks(mCurrentUserId, mOtherUserId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<UserResponse> {
        private String token;
        private String currentUserId;
        private String otherUserId;

        private Builder() {
        }

        /**
         * Reads both token and user id from the same session, so they always belong together; a
         * null session fails here with a NullPointerException before build() is reached.
         */
        public Builder session(Session session) {
            this.token = session.getToken();
            this.currentUserId = session.getUserId();
            return this;
        }

        public Builder otherUserId(String otherUserId) {
            this.otherUserId = otherUserId;
            return this;
        }

        public RequestRouter<UserResponse> build() {
            // Without a prior session() call currentUserId stays null and this check throws, so
            // session() must come before build().
            if (currentUserId == null) {
                throw new NullPointerException("currentUserId should be set");
            }

            if (otherUserId == null) {
                throw new NullPointerException("otherUserId should be set");
            }

            return new DeleteBlockRequest(this);
        }
    }
}
