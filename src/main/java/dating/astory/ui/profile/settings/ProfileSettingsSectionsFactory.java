/*
 * Registers one creator per settings view type, so a section's getViewType value selects how its
 * row is built. For example, SECTION_ACCOUNT is 3 and is what AccountSection returns. It maps to
 * the creator from AccountSectionPresenter, which inflates section_settings_account into an
 * AccountSectionViewHolder.
 */
package dating.astory.ui.profile.settings;

import static dating.astory.ui.profile.settings.ProfileSettingsSections.SECTION_ACCOUNT;
import static dating.astory.ui.profile.settings.ProfileSettingsSections.SECTION_APPLICATION;
import static dating.astory.ui.profile.settings.ProfileSettingsSections.SECTION_CONCIERGE;
import static dating.astory.ui.profile.settings.ProfileSettingsSections.SECTION_NOTIFICATIONS;
import static dating.astory.ui.profile.settings.ProfileSettingsSections.SECTION_SEARCH;

import dating.astory.ui.common.sections.DefaultSectionsFactory;
import dating.astory.ui.profile.settings.account.AccountSectionPresenter;
import dating.astory.ui.profile.settings.app.AppSectionPresenter;
import dating.astory.ui.profile.settings.concierge.ConciergeSectionPresenter;
import dating.astory.ui.profile.settings.notifications.NotificationsSectionPresenter;
import dating.astory.ui.profile.settings.search.SearchSectionPresenter;

class ProfileSettingsSectionsFactory extends DefaultSectionsFactory {

	/**
	 * Adding a section type needs both a new constant and a matching registration here.
	 */
	public ProfileSettingsSectionsFactory() {
		addCreator(SECTION_SEARCH, SearchSectionPresenter.getCreator());
		addCreator(SECTION_NOTIFICATIONS, NotificationsSectionPresenter.getCreator());
		addCreator(SECTION_APPLICATION, AppSectionPresenter.getCreator());
		addCreator(SECTION_ACCOUNT, AccountSectionPresenter.getCreator());
		addCreator(SECTION_CONCIERGE, ConciergeSectionPresenter.getCreator());
	}

}
