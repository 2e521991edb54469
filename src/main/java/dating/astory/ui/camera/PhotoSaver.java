/*
 * Writes a captured JPEG into the app cache directory and tags its EXIF orientation, exposing the
 * work as an Observable. Nothing runs until something subscribes. The file work happens on the io
 * scheduler and the saved File is delivered on the Android main thread. Any I/O exception reaches
 * the subscriber's error callback.
 */
package dating.astory.ui.camera;

import android.content.Context;
import android.media.ExifInterface;

import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

class PhotoSaver {
  private static final LogManager log = new LogManager("PhotoSaver");
  private File mCacheDir;

  PhotoSaver(Context context) {
    mCacheDir = context.getCacheDir();
  }

  Observable<File> save(byte[] jpeg, String fileName, int rotation) {
    return Observable.fromCallable(() -> {
      File file = new File(mCacheDir, fileName);

      // A file with the same name is replaced, not appended to.
      if (file.exists()) {
        log.d("Prev file %s deleted", file);
        file.delete();
      }

      OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
      os.write(jpeg);
      os.flush();
      os.close();
      // EXIF is edited only after the stream is closed, so it reads the complete JPEG.
      ExifInterface newExif = new ExifInterface(file.getAbsolutePath());
      newExif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(getOrientation(rotation)));
      newExif.saveAttributes();

      return file;
    }).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Maps camera rotation degrees to EXIF constants; any other value, such as 0 or 45, yields
   * normal orientation.
   */
  private static int getOrientation(int rotation) {
    switch (rotation) {
      case 90:
        return ExifInterface.ORIENTATION_ROTATE_90;

      case 180:
        return ExifInterface.ORIENTATION_ROTATE_180;

      case 270:
        return ExifInterface.ORIENTATION_ROTATE_270;
    }

    return ExifInterface.ORIENTATION_NORMAL;
  }
}
