/*
 * Loads a page of the user's Facebook photos. Builder takes a Facebook access token and an
 * optional paging cursor. send() chooses between the first-page and next-page API calls, both
 * carrying the same fixed field list, and answers with a FacebookPhotosResponse.
 */
package dating.astory.network.request;

import dating.astory.model.facebook.FacebookPhotosResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetFacebookPhotosRequest extends BaseRequest<FacebookPhotosResponse> {

    private String mFacebookToken;
    private String mNextCursor;

    protected GetFacebookPhotosRequest(Builder builder) {
        super(builder);
        mFacebookToken = builder.facebookToken;
        mNextCursor = builder.nextCursor;
    }

    @Override
    public RequestRouter<FacebookPhotosResponse> send() {
        // Only null counts as no cursor; an empty string still selects the next-page call, unlike
        // the isEmpty check used for feed paths.
        if (mNextCursor != null) {
            send(getApi().getFacebookPhotosNext(mFacebookToken, FIELDS, mNextCursor));
        } else {
            send(getApi().getFacebookPhotos(mFacebookToken, FIELDS));
        }
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<FacebookPhotosResponse> {
        private String facebookToken;
        private String nextCursor;

        private Builder() {}

        public Builder facebookToken(String facebookToken) {
            this.facebookToken = facebookToken;
            return this;
        }

        public Builder nextCursor(String nextCursor) {
            this.nextCursor = nextCursor;
            return this;
        }

        public RequestRouter<FacebookPhotosResponse> build() {
            return new GetFacebookPhotosRequest(this);
        }
    }

    /**
     * Comma-separated field names sent with every call; changing it changes what both the first
     * and later pages request.
     */
    private static final String FIELDS = "picture,images";
}
