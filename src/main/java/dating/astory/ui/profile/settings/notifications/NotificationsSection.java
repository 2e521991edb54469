/*
 * Describes the notifications settings section as a view type plus a Bundle holding the user id
 * under "UserId", which the presenter requires, and this class's simple name under "Text".
 */
package dating.astory.ui.profile.settings.notifications;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dating.astory.ui.common.sections.Section;
import dating.astory.ui.profile.settings.ProfileSettingsSections;

public class NotificationsSection implements Section {

    private Bundle mBundle;

    public NotificationsSection(@NonNull String userId) {
        mBundle = new Bundle();
        mBundle.putString("UserId", userId);
        mBundle.putString("Text", this.getClass().getSimpleName());
    }

    public int getViewType() {
        return ProfileSettingsSections.SECTION_NOTIFICATIONS;
    }

    @Nullable
    public Bundle getData() {
        // The same Bundle instance is returned on each call, so changes a caller makes to it
        // persist.
        return mBundle;
    }
}
