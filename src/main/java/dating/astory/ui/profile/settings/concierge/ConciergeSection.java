/*
 * Describes the concierge settings section as a view type plus a Bundle holding the user id under
 * "UserId" and this class's simple name under "Text".
 */
package dating.astory.ui.profile.settings.concierge;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dating.astory.ui.common.sections.Section;
import dating.astory.ui.profile.settings.ProfileSettingsSections;

public class ConciergeSection implements Section {
    private Bundle mBundle = new Bundle();

    /**
     * Creates a Concierge section.
     *
     * @param userId The id of user whose settings to be displayed
     */
    public ConciergeSection(@NonNull String userId) {
        // This key must match the one ConciergeSectionPresenter.getUserId reads, or bind throws
        // NullPointerException.
        mBundle.putString("UserId", userId);
        mBundle.putString("Text", getClass().getSimpleName());
    }

    @Override
    public int getViewType() {
        return ProfileSettingsSections.SECTION_CONCIERGE;
    }

    @Override
    @Nullable
    public Bundle getData() {
        return mBundle;
    }
}
