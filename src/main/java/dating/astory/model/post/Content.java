/*
 * Holds a media reference as a URI string, with a mime type and extension that callers set later;
 * the Uri comes from the constructor or is parsed from the string when first requested.
 */
package dating.astory.model.post;

import android.net.Uri;

public class Content {

    private String mUriString;
    private Uri mUri;
    private String mMimeType;
    private String mExtension;

    public Content(String uriString) {
        mUriString = uriString;
    }

    public Content(Uri uri) {
        mUri = uri;
        mUriString = uri.toString();
    }

    public String getUriString() {
        return mUriString;
    }

    /**
     * Parses the string on the first call and caches the result, so later calls return the same
     * Uri object.
     */
    public Uri getUri() {
        if (mUri == null) {
            mUri = Uri.parse(mUriString);
        }
        return mUri;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public String getExtension() {
        return mExtension;
    }

    public void setExtension(String extension) {
        mExtension = extension;
    }
}
