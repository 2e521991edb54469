/*
 * Hides another user for the current user and returns the resulting UserResponse. The token, the
 * current user id and the hidden user's id are supplied through separate setters rather than a
 * Session. build() requires both ids. send() passes the current id, the other id and the token to
 * the API's putHides call.
 */
package dating.astory.network.request;

import dating.astory.model.user.UserResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

/**
 * Hides user request class.
 */
public class PutHidesRequest extends BaseRequest<UserResponse> {
    private String mToken;
    private String mCurrentUserId;
    private String mOtherUserId;

    protected PutHidesRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mCurrentUserId = builder.currentUserId;
        mOtherUserId = builder.otherUserId;
    }

    @Override
    public RequestRouter<UserResponse> send() {
        send(getApi().putHides(mCurrentUserId, mOtherUserId, mToken));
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
         * build() does not check the token, so whatever value is set here, including null, reaches
         * putHides.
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
        public RequestRouter<UserResponse> build() {
            // A missing id raises a NullPointerException whose message names the field, before any
            // request object exists.
            if (this.currentUserId == null) {
                throw new NullPointerException("currentUserId should be set");
            }
            if (this.otherUserId == null) {
                throw new NullPointerException("otherUserId should be set");
            }
            return new PutHidesRequest(this);
        }
    }
}
