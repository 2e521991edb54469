/*
 * Numeric view-type keys that link each settings section to its registered creator.
 */
package dating.astory.ui.profile.settings;

public interface ProfileSettingsSections {

	int SECTION_SEARCH = 0;
	int SECTION_NOTIFICATIONS = 1;
	int SECTION_APPLICATION = 2;
	int SECTION_ACCOUNT = 3;
	int SECTION_CONCIERGE = 4;

}
