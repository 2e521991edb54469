/*
 * Holds the data for the application settings row. The data is a Bundle carrying the user id under
 * "UserId" and this class's simple name under "Text". The view type tells the sections list which
 * row kind this is.
 */
package dating.astory.ui.profile.settings.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dating.astory.ui.common.sections.Section;
import dating.astory.ui.profile.settings.ProfileSettingsSections;

public class AppSection implements Section
{
    private Bundle mBundle = new Bundle();

    public AppSection(@NonNull String userId)
    {
        // AppSectionPresenter.bind reads this "UserId" key and throws if it is absent, so the id
        // has to be stored here.
        mBundle.putString("UserId", userId);
        mBundle.putString("Text", this.getClass().getSimpleName());
    }

    @Override
    public int getViewType()
    {
        return ProfileSettingsSections.SECTION_APPLICATION;
    }

    @Nullable
    @Override
    public Bundle getData()
    {
        return mBundle;
    }
}
