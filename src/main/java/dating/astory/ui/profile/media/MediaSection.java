/*
 * Describes the profile's media section as a view type plus a Bundle. The Bundle carries the user
 * id under "UserId", which MediaSectionPresenter.getUserId reads back, and the class's simple name
 * under "Text".
 */
package dating.astory.ui.profile.media;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dating.astory.ui.common.sections.Section;
import dating.astory.ui.profile.ProfileSections;

public class MediaSection implements Section {

    private Bundle mBundle = new Bundle();

    public MediaSection(@NonNull String userId) {
        mBundle.putString("UserId", userId);
        mBundle.putString("Text", this.getClass().getSimpleName());
    }

    @Override public int getViewType() {
        return ProfileSections.SECTION_MEDIA;
    }

    @Nullable
    @Override
    public Bundle getData() {
        return mBundle;
    }

}
