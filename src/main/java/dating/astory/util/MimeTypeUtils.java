package dating.astory.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.net.URLConnection;
import java.util.Locale;

public final class MimeTypeUtils {

    private MimeTypeUtils() {
    }

    /**
     * Asks the content resolver for content:// uris; for files and urls the type comes from the
     * extension.
     */
    public static String getMimeType(Context context, String path) throws CantDetermineMimeTypeException {
        if (TextUtils.isEmpty(path)) {
            throw new CantDetermineMimeTypeException("Empty path");
        }

        String mimeType = null;
        Uri uri = Uri.parse(path);
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            mimeType = context.getContentResolver().getType(uri);
        } else {
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            if (!TextUtils.isEmpty(extension)) {
                // The extension is lowercased, so "PHOTO.JPG" and "photo.jpg" are both looked up
                // as "jpg".
                mimeType = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
            }
            if (mimeType == null) {
                // MimeTypeMap gives no extension for names with spaces and the like
                mimeType = URLConnection.guessContentTypeFromName(path.toLowerCase(Locale.US));
            }
        }

        // This throw also covers a content resolver that knows no type for the uri, not only an
        // unknown extension.
        if (mimeType == null) {
            throw new CantDetermineMimeTypeException("Can't determine mime type of " + path);
        }
        return mimeType;
    }

}
