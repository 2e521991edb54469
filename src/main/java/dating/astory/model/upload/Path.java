/*
 * Classifies a path string by its prefix as a URL, a local file or a content reference. For a
 * local file it keeps a File built from the raw string.
 */
package dating.astory.model.upload;

import android.support.annotation.NonNull;

import java.io.File;

@SuppressWarnings("WeakerAccess")
public class Path {
    public enum Type {
        FILE, CONTENT, URL
    }

    private Type mType;
    private String mPath;
    private File mCachedFile;

    public Path(@NonNull String path) {
        mPath = path;
        mType = determineType(path);

        if (mType == Type.FILE) {
            mCachedFile = new File(mPath);
        }
    }

    /**
     * Null unless the type is FILE.
     */
    public File getCachedFile() {
        return mCachedFile;
    }

    public Type getType() {
        return mType;
    }

    private Type determineType(String path) {
        if (path.startsWith("http") || path.startsWith("ftp")) {
            return Type.URL;
        }

        if (path.startsWith("file:") || path.startsWith("/")) {
            return Type.FILE;
        }

        return Type.CONTENT;
    }
}
