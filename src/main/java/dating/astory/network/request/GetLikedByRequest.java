/*
 * Fetches the liked-by list for the signed-in user. Builder reads the token and user id from one
 * Session, and send() passes the user id and token to getLikedBy, answering with a LikesResponse.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.like.LikesResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetLikedByRequest extends BaseRequest<LikesResponse> {

    private String mToken;
    private String mUserId;

    protected GetLikedByRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
    }

    @Override
    public RequestRouter<LikesResponse> send() {
        send(getApi().getLikedBy(mUserId, mToken));
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<LikesResponse> {
        private String token;
        private String userId;

        private Builder() {}

        /**
         * Session is the only input, so the list is always for the token's own user; without a
         * session() call both values stay null and reach the API as null.
         */
        public Builder session(Session session) {
            this.token = session.getToken();
            this.userId = session.getUserId();
            return this;
        }

        public RequestRouter<LikesResponse> build() {
            return new GetLikedByRequest(this);
        }
    }
}
