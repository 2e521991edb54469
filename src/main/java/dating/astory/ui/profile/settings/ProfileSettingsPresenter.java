/*
 * Supplies the settings screen's content to the shared SectionsPresenter by overriding its three
 * hooks: the list of sections, the row decoration and the factory that turns each section's view
 * type into a view holder and presenter.
 */
package dating.astory.ui.profile.settings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import dating.astory.ui.common.sections.Section;
import dating.astory.ui.common.sections.SectionsContract;
import dating.astory.ui.common.sections.SectionsFactory;
import dating.astory.ui.common.sections.SectionsPresenter;
import dating.astory.ui.profile.settings.account.AccountSection;
import dating.astory.ui.profile.settings.app.AppSection;
import dating.astory.ui.profile.settings.concierge.ConciergeSection;
import dating.astory.ui.profile.settings.notifications.NotificationsSection;
import dating.astory.ui.profile.settings.search.SearchSection;

import java.util.ArrayList;
import java.util.List;

class ProfileSettingsPresenter extends SectionsPresenter {

	/**
	 * Passed into every section, so each section's data bundle carries the same user id.
	 */
	private String mUserId;

	public ProfileSettingsPresenter(SectionsContract.View view, @NonNull String userId) {
		super(view);
		mUserId = userId;
	}

	@Override
	protected List<Section> getSectionsList() {
		// Each section's getViewType value is matched against the creators registered in
		// ProfileSettingsSectionsFactory, so every type added here needs a registration there.
		List<Section> sections = new ArrayList<>();
		sections.add(new SearchSection(mUserId));
		sections.add(new ConciergeSection(mUserId));
		sections.add(new NotificationsSection(mUserId));
		sections.add(new AppSection(mUserId));
		sections.add(new AccountSection(mUserId));

		return sections;
	}

	@Override
	protected RecyclerView.ItemDecoration createItemDecoration(@NonNull Context context) {
		return new ProfileSettingsSectionDecorator(context);
	}

	@Override
	protected SectionsFactory createSectionsFactory() {
		return new ProfileSettingsSectionsFactory();
	}

}
