/*
 * Describes the search-settings section: it reports the search view type and carries a bundle with
 * the user id under "UserId" and the class's simple name under "Text". SearchSectionPresenter.bind
 * reads "UserId" back from it.
 */
package dating.astory.ui.profile.settings.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dating.astory.ui.common.sections.Section;
import dating.astory.ui.profile.settings.ProfileSettingsSections;

public class SearchSection implements Section {
    private Bundle mBundle;

    public SearchSection(@NonNull String userId) {
        mBundle = new Bundle();
        mBundle.putString("UserId", userId);
        mBundle.putString("Text", this.getClass().getSimpleName());
    }

    @Override
    public int getViewType() {
        return ProfileSettingsSections.SECTION_SEARCH;
    }

    @Nullable
    @Override
    public Bundle getData() {
        return mBundle;
    }
}
