/*
 * Package-private helper whose cache-directory check App runs once during startup.
 */
package dating.astory.app;

import android.content.Context;

import dating.astory.util.log.LogManager;

class CacheAnalyzer {

    private static final LogManager log = new LogManager("CacheAnalyzer");

    CacheAnalyzer() {

    }

    void checkCacheDirs(final Context context) {
    }

}
