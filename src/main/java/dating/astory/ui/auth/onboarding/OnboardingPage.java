/*
 * Holds one onboarding page: its image path, its tagline drawable resource and a display duration
 * that stays 0 until setDuration is called.
 */
package dating.astory.ui.auth.onboarding;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public class OnboardingPage {
    private String mPath;
    private long mDuration;
    private @DrawableRes int mTagline;

    public OnboardingPage(@NonNull String path,  @DrawableRes int tagline) {
        mPath = path;
        mTagline = tagline;
    }

    public String getPath() {
        return mPath;
    }

    public @DrawableRes int getTagline() {
        return mTagline;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }
}
