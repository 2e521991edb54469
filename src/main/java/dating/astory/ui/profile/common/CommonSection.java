/*
 * Data item for the common profile section. The constructor puts the user id and the class's
 * simple name into a Bundle, getData returns that same Bundle, and getViewType returns
 * SECTION_COMMON.
 */
package dating.astory.ui.profile.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dating.astory.ui.common.sections.Section;
import dating.astory.ui.profile.ProfileSections;

public class CommonSection implements Section {
    private Bundle mBundle = new Bundle();

    public CommonSection(@NonNull String userId) {
        // CommonSectionPresenter.bind reads the "UserId" key and throws if it is missing, so this
        // entry is required.
        mBundle.putString("UserId", userId);
        // Stores the simple class name, "CommonSection", under "Text".
        mBundle.putString("Text", getClass().getSimpleName());
    }

    @Override
    public int getViewType() {
        return ProfileSections.SECTION_COMMON;
    }

    @Nullable
    @Override
    public Bundle getData() {
        // Returns the live Bundle, not a copy, so changes a caller makes to it are seen by later
        // callers.
        return mBundle;
    }
}
