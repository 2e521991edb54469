/*
 * Uploads a local file to the server and returns the UploadedUrl the server reports. The Builder
 * collects the token, the MIME type, an upload type and a file path, and build() rejects a null in
 * any of them. send() wraps the file at that path in an OkHttp RequestBody typed by the MIME
 * string. It then passes the token, type, MIME type and body to the API's uploadFile call.
 */
package dating.astory.network.request;

import dating.astory.model.upload.UploadedUrl;
import dating.astory.network.request.util.BaseRequest;
import dating.astory.network.request.util.RequestRouter;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Makes file upload request.
 */
public class UploadRequest extends BaseRequest<UploadedUrl> {

    /**
     * Upload type values for type(). build() only rejects null, so it accepts other strings as
     * well.
     */
    public static final String TYPE_AVATAR = "avatar";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_POST = "post";
    private String mToken;
    private String mMimeType;
    private String mType;
    private String mPath;

    private UploadRequest(Builder builder) {
        super(builder);
        mToken = builder.token;
        mMimeType = builder.mimeType;
        mType = builder.type;
        mPath = builder.path;
    }

    public static Builder create() {
        return new Builder();
    }

    @Override
    public RequestRouter<UploadedUrl> send() {
        // The file's existence is not checked here. OkHttp reads the file only when the body is
        // written, so a missing file surfaces then rather than in build().
        File file = new File(mPath);
        RequestBody body = RequestBody.create(MediaType.parse(mMimeType), file);
        send(getApi().uploadFile(mToken, mType, mMimeType, body));
        return this;
    }

    public static class Builder extends BaseRequest.Builder<UploadedUrl> {
        private String token;
        private String mimeType;
        private String type;
        private String path;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder mimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder filePath(String path) {
            this.path = path;
            return this;
        }

        @Override
        public BaseRequest<UploadedUrl> build() {
            if (token == null) throw new NullPointerException("token is null");
            if (mimeType == null) throw new NullPointerException("mimeType is null");
            if (type == null) throw new NullPointerException("type is null");
            checkPath(path);
            return new UploadRequest(this);
        }

        /**
         * Checks only for null, so an empty path or one pointing to a nonexistent file still
         * passes.
         */
        private void checkPath(String path) {
            if (path == null) throw new NullPointerException("path is null");
        }
    }
}
