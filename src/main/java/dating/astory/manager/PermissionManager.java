package dating.astory.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Checks and requests runtime permissions. The activities hand the request results in through
 * onRequestPermissionsResult; they come out as streams of granted and rejected permission names.
 */
public class PermissionManager {

    private static final LogManager log = new LogManager("PermissionManager");

    private static final int REQUEST_CODE_PERMISSIONS = 7001;

    private Subject<String> mGrantedPermissions = PublishSubject.create();
    private Subject<String> mRejectedPermissions = PublishSubject.create();

    /**
     * True only when every one of the permissions is granted.
     */
    public static boolean isPermissionsGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSIONS);
    }

    /**
     * Opens the app's page in the system settings, where the user can grant what was denied for
     * good.
     */
    public static void showSystemSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Emits each permission granted from now on.
     */
    public Observable<String> observePermission() {
        return mGrantedPermissions;
    }

    /**
     * Emits each permission denied from now on.
     */
    public Observable<String> observeRejectedPermission() {
        return mRejectedPermissions;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            log.d("permission %s: %d", permissions[i], grantResults[i]);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mGrantedPermissions.onNext(permissions[i]);
            } else {
                mRejectedPermissions.onNext(permissions[i]);
            }
        }
    }
}
