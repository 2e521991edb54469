/*
 * Stand-in for Crashlytics' core kit (com.crashlytics.android.core.CrashlyticsCore): the Fabric /
 * Crashlytics SDK is not served. Written from the app's callers (util/log/CrashlyticsErrorReporter):
 * it only carries the "disabled" switch chosen through its Builder.
 */
package com.crashlytics.android.core;

public class CrashlyticsCore {

    private final boolean mDisabled;

    private CrashlyticsCore(boolean disabled) {
        mDisabled = disabled;
    }

    /**
     * True when reporting was switched off through Builder.disabled(true).
     */
    public boolean isDisabled() {
        return mDisabled;
    }

    public static class Builder {
        private boolean mDisabled;

        public Builder disabled(boolean isDisabled) {
            mDisabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(mDisabled);
        }
    }
}
