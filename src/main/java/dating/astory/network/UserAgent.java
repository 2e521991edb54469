package dating.astory.network;

import android.os.Build;

import dating.astory.app.App;

import javax.inject.Inject;

/**
 * The User-Agent header value: package name, app version and Android version, for example
 * "dating.astory/1.0 (Android 9)".
 */
public class UserAgent {

    private final String mValue;

    @Inject
    public UserAgent(App app) {
        mValue = app.getPackageName() + "/" + app.getVersion() + " (Android " + Build.VERSION.RELEASE + ")";
    }

    @Override
    public String toString() {
        return mValue;
    }
}
