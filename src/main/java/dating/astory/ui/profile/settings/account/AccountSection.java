/*
 * Carries the account row's view type and a bundle that holds the user id under "UserId", which
 * AccountSectionPresenter.bind reads back, plus this class's simple name under "Text".
 */
package dating.astory.ui.profile.settings.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dating.astory.ui.common.sections.Section;
import dating.astory.ui.profile.settings.ProfileSettingsSections;

public class AccountSection implements Section {

	private Bundle mBundle;

	public AccountSection(@NonNull String userId) {
		mBundle = new Bundle();
		mBundle.putString("UserId", userId);

		mBundle.putString("Text", getClass().getSimpleName());
	}

	@Override
	public int getViewType() {
		return ProfileSettingsSections.SECTION_ACCOUNT;
	}

	@Nullable
	@Override
	public Bundle getData() {
		// Returns the same bundle instance on every call.
		return mBundle;
	}

}
