/*
 * Withdraws a like from the current user to another user. Builder takes the token and both user
 * ids as separate strings rather than from a Session, and build() checks the two ids. send() calls
 * deleteLike with caller id, other id and token, answering with a StatusResponse.
 */
package dating.astory.network.request;

import dating.astory.model.StatusResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class DeleteLikeRequest extends BaseRequest<StatusResponse> {

    private String mToken;
    private String mCurrentUserId;
    private String mOtherUserId;

    protected DeleteLikeRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mCurrentUserId = builder.currentUserId;
        mOtherUserId = builder.otherUserId;
    }

    @Override
    public RequestRouter<StatusResponse> send() {
        send(getApi().deleteLike(mCurrentUserId, mOtherUserId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<StatusResponse> {
        private String token;
        private String currentUserId;
        private String otherUserId;

        private Builder() {
        }

        /**
         * Token and currentUserId are set independently here, so the caller must make sure they
         * come from the same session.
         */
        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder currentUserId(String currentUserId) {
            this.currentUserId = currentUserId;
            return this;
        }

        public Builder otherUserId(String otherUserId) {
            this.otherUserId = otherUserId;
            return this;
        }

        public RequestRouter<StatusResponse> build() {
            // currentUserId is checked first, so if both ids are missing the message names it.
            if (currentUserId == null) {
                throw new NullPointerException("currentUserId should be set");
            }

            if (otherUserId == null) {
                throw new NullPointerException("otherUserId should be set");
            }

            return new DeleteLikeRequest(this);
        }
    }
}
