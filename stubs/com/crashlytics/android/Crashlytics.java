/*
 * Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics), a crash-reporting
 * service: the Fabric / Crashlytics SDK is not served. Written from the app's callers
 * (util/log/CrashlyticsErrorReporter, ReleaseCrashlyticsLogPrinter, DebugCrashlyticsLogPrinter).
 * Once started through Fabric.with it keeps the session's log lines, user id and non-fatal
 * exceptions in memory (bounded) and, like the real kit, echoes log(priority, tag, msg) to
 * logcat. Nothing is written or sent anywhere remote. Before Fabric.with, or with a disabled
 * core, every call is dropped.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

import java.util.ArrayDeque;
import java.util.Deque;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    /** Bound of the kept session log, in characters. */
    private static final int MAX_LOG_SIZE = 64 * 1024;
    /** Bound of the kept non-fatal exceptions. */
    private static final int MAX_EXCEPTIONS = 8;

    private static volatile Crashlytics sInstance;
    private static volatile boolean sWarnedNotStarted;

    private final CrashlyticsCore mCore;
    private final Deque<String> mLogLines = new ArrayDeque<>();
    private final Deque<Throwable> mExceptions = new ArrayDeque<>();
    private int mLogSize;
    private String mUserIdentifier;

    private Crashlytics(CrashlyticsCore core) {
        mCore = core;
    }

    @Override
    protected void onInit(Context context) {
        sInstance = this;
    }

    /**
     * Records a non-fatal exception for this session. The process keeps running.
     */
    public static void logException(Throwable throwable) {
        Crashlytics kit = running();
        if (kit == null || throwable == null) {
            return;
        }
        synchronized (kit) {
            if (kit.mExceptions.size() == MAX_EXCEPTIONS) {
                kit.mExceptions.removeFirst();
            }
            kit.mExceptions.addLast(throwable);
        }
    }

    public static void setUserIdentifier(String identifier) {
        Crashlytics kit = running();
        if (kit == null) {
            return;
        }
        synchronized (kit) {
            kit.mUserIdentifier = identifier;
        }
    }

    /**
     * Adds a line to the session log only.
     */
    public static void log(String msg) {
        Crashlytics kit = running();
        if (kit != null) {
            kit.append(msg);
        }
    }

    /**
     * Adds a line to the session log and writes it to logcat with the given priority and tag.
     */
    public static void log(int priority, String tag, String msg) {
        Crashlytics kit = running();
        if (kit == null) {
            return;
        }
        kit.append(tag + ": " + msg);
        Log.println(priority, tag, msg == null ? "null" : msg);
    }

    private static Crashlytics running() {
        Crashlytics kit = sInstance;
        if (kit == null) {
            if (!sWarnedNotStarted) {
                sWarnedNotStarted = true;
                Log.w(TAG, "Crashlytics is not started: call Fabric.with first");
            }
            return null;
        }
        return kit.mCore.isDisabled() ? null : kit;
    }

    private synchronized void append(String line) {
        if (line == null) {
            line = "null";
        }
        mLogLines.addLast(line);
        mLogSize += line.length();
        while (mLogSize > MAX_LOG_SIZE && mLogLines.size() > 1) {
            mLogSize -= mLogLines.removeFirst().length();
        }
    }

    public static class Builder {
        private CrashlyticsCore mCore;

        public Builder core(CrashlyticsCore core) {
            mCore = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(mCore != null ? mCore : new CrashlyticsCore.Builder().build());
        }
    }
}
