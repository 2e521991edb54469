package dating.astory.ui.profile.settings;

import android.content.Context;

import dating.astory.view.recycler.DividerItemDecorator;

/**
 * Divider line between consecutive profile settings sections. Colour and height are the app's list divider resources.
 */
public class ProfileSettingsSectionDecorator extends DividerItemDecorator {

    public ProfileSettingsSectionDecorator(Context context) {
        super(context);
    }
}
