/*
 * Fetches the matches of the session's user. The builder copies the token and user id from one
 * Session, and the constructor moves them into the request. send() hands the API call to the
 * inherited send and returns the request itself as its router.
 */
package dating.astory.network.request;

import dating.astory.model.auth.Session;
import dating.astory.model.like.LikesResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetMatchesRequest extends BaseRequest<LikesResponse> {

    private String mToken;
    private String mUserId;

    protected GetMatchesRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mUserId = builder.userId;
    }

    @Override
    public RequestRouter<LikesResponse> send() {
        send(getApi().getMatches(mUserId, mToken));
        return this;
    }

    public static GetMatchesRequest.Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<LikesResponse> {

        private String token;
        private String userId;

        private Builder() {
        }

        /**
         * Both values come from the same session, so if this call is skipped the token and user id
         * stay null.
         */
        public Builder session(Session session) {
            token = session.getToken();
            userId = session.getUserId();
            return this;
        }

        @Override
        public RequestRouter<LikesResponse> build() {
            return new GetMatchesRequest(this);
        }

    }

}
