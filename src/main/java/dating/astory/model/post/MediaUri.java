/*
 * Wraps a file path and works out its media kind from its mime type. The mime type is looked up
 * through MimeTypeUtils with the application context on first use and cached. The kind is derived
 * from that mime type's prefix and cached as well, so each lookup runs at most once per instance.
 */
package dating.astory.model.post;

import dating.astory.app.App;
import dating.astory.util.CantDetermineMimeTypeException;
import dating.astory.util.MimeTypeUtils;
import dating.astory.util.log.LogManager;

public class MediaUri {

    private static final LogManager log = new LogManager("MediaUri");

    private final String mPath;
    private String mMimeType;
    private Type mType;

    public MediaUri(String path) {
        mPath = path;
    }

    public Type getType() {
        if (mType == null) {
            String mimeType = getMimeType();
            // Example: image/jpeg gives PHOTO, video/mp4 gives VIDEO, and an empty or other type
            // gives UNKNOWN.
            if (mimeType.startsWith("image")) {
                mType = Type.PHOTO;
            } else if (mimeType.startsWith("video")) {
                mType = Type.VIDEO;
            } else {
                mType = Type.UNKNOWN;
            }
        }
        return mType;
    }

    public String getMimeType() {
        if (mMimeType == null) {
            try {
                mMimeType = MimeTypeUtils.getMimeType(App.get(), mPath);
            } catch (CantDetermineMimeTypeException e) {
                // An empty string records the failed lookup so it is not retried, and it leads
                // getType to UNKNOWN.
                mMimeType = "";
                log.e("unknown type for "+mPath, e);
            }
        }
        return mMimeType;
    }

    public String getPath() {
        return mPath;
    }

    public enum Type {
        PHOTO, VIDEO, UNKNOWN
    }
}
