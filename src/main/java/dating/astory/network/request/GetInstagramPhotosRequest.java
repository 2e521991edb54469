/*
 * Loads a page of Instagram photos. Builder takes an Instagram access token and an optional max id
 * for paging. send() uses the plain call for the first page or the next-page call carrying that
 * id, answering with an InstagramPhotosResponse.
 */
package dating.astory.network.request;

import dating.astory.model.instagram.InstagramPhotosResponse;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

public class GetInstagramPhotosRequest extends BaseRequest<InstagramPhotosResponse> {

    private String mInstagramToken;
    private String mNextMaxId;

    protected GetInstagramPhotosRequest(Builder builder) {
        super(builder);
        mInstagramToken = builder.instagramToken;
        mNextMaxId = builder.nextMaxId;
    }

    @Override
    public RequestRouter<InstagramPhotosResponse> send() {
        // A null max id means the first page; any non-null value, even an empty string, is passed
        // on to getInstagramPhotosNext.
        if (mNextMaxId != null) {
            send(getApi().getInstagramPhotosNext(mInstagramToken, mNextMaxId));
        } else {
            send(getApi().getInstagramPhotos(mInstagramToken));
        }
        return this;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder extends BaseRequest.Builder<InstagramPhotosResponse> {
        private String instagramToken;
        private String nextMaxId;

        private Builder() {
        }

        public Builder instagramToken(String instagramToken) {
            this.instagramToken = instagramToken;
            return this;
        }

        /**
         * Unlike the Facebook request, no field list is sent; only the token and this id reach the
         * API.
         */
        public Builder nextMaxId(String nextMaxId) {
            this.nextMaxId = nextMaxId;
            return this;
        }

        public RequestRouter<InstagramPhotosResponse> build() {
            return new GetInstagramPhotosRequest(this);
        }
    }
}
