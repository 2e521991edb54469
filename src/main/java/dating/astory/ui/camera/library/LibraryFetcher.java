package dating.astory.ui.camera.library;

import android.app.Activity;
import android.support.v4.app.Fragment;

import io.reactivex.Observable;

import java.util.List;

/**
 * One source of library media (device gallery, Facebook, Instagram). getImages starts from the
 * first page, getMoreImages continues while hasMore is true. authorize emits true once access is
 * granted and false when it is refused.
 */
public interface LibraryFetcher {

    Observable<List<LibraryItem>> getImages();

    Observable<List<LibraryItem>> getMoreImages();

    boolean hasMore();

    boolean isAuthorized();

    Observable<Boolean> authorize(Activity activity);

    Observable<Boolean> authorize(Fragment fragment);
}
