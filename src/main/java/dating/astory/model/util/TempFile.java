/*
 * Names, locates and deletes files in the app's cache directories. One constructor wraps any
 * existing path. The other builds a timestamped name inside the external cache when external
 * storage is mounted, and inside the internal cache otherwise. remove() deletes the file only when
 * its absolute path starts with one of the application's cache directories, so for a path anywhere
 * else it does nothing.
 */
package dating.astory.model.util;

import android.content.Context;
import android.os.Environment;

import dating.astory.app.App;
import dating.astory.util.log.LogManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** File that can be deleted if it's located in temporary directory */
public class TempFile {
    private static final LogManager log = new LogManager("TempFile");
    /**
     * The pattern has one-second resolution, so two files made with the same prefix and extension
     * within the same second get the same name.
     */
    private static final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.GERMAN);
    private final String mPath;
    private final File mFile;

    public TempFile(String path) {
        mPath = path;
        mFile = new File(mPath);
    }

    public TempFile(Context context, String prefix, String ext) {
        File cacheDir = getCacheDir(context);
        String fileName = prefix + "-" + mDateFormat.format(new Date()) + "." + ext;
        mFile = new File(cacheDir, fileName);
        mPath = mFile.getAbsolutePath();
    }

    private static File getCacheDir(Context context) {
        File cacheDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }

    public String getPath() {
        return mPath;
    }

    public File getFile() {
        return mFile;
    }

    public void remove() {
        removeTmpFile(mPath);
    }

    /**
     * A path outside both cache roots is left alone and nothing is logged. && binds before ||, so
     * a null external cache dir only disables the second test.
     */
    private void removeTmpFile(String path) {
        File file = new File(path);
        File cacheDir = App.get().getCacheDir();
        File externalCacheDir = App.get().getExternalCacheDir();
        if (file.getAbsolutePath().startsWith(cacheDir.getAbsolutePath()) ||
                externalCacheDir != null && file.getAbsolutePath().startsWith(externalCacheDir.getAbsolutePath())) {
            boolean isFileDeleted = file.delete();
            if (!isFileDeleted) {
                log.w("File %s deleting failed", file);
            } else {
                log.d("Tmp file %s deleted", file);
            }
        }
    }
}
