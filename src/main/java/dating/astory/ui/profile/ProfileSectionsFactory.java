/*
 * Section factory for the profile screen that, when built, registers a creator for the common
 * section and one for the media section, each under its ProfileSections view-type id.
 */
package dating.astory.ui.profile;

import dating.astory.ui.common.sections.DefaultSectionsFactory;
import dating.astory.ui.profile.common.CommonSectionPresenter;
import dating.astory.ui.profile.media.MediaSectionPresenter;

public class ProfileSectionsFactory extends DefaultSectionsFactory {

    public ProfileSectionsFactory() {
        // Each presenter class hands out its own creator, so the layout and view holder for a view
        // type are chosen by that presenter.
        addCreator(ProfileSections.SECTION_COMMON, CommonSectionPresenter.getCreator());
        addCreator(ProfileSections.SECTION_MEDIA, MediaSectionPresenter.getCreator());
    }
}
