/*
 * Drives the account settings row. Its constructor fills the injected fields and wires the delete
 * view's click to open DeleteAccountActivity. bind pulls the user id out of the section's bundle,
 * and the nested creator tells the sections factory which layout to inflate and which view holder
 * to wrap it in.
 */
package dating.astory.ui.profile.settings.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.LogoutManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionCreator;
import dating.astory.ui.common.sections.SectionViewHolder;
import dating.astory.ui.common.sections.SectionsFactory;
import dating.astory.ui.profile.settings.delete.DeleteAccountActivity;

import javax.inject.Inject;

public class AccountSectionPresenter implements SectionContract.Presenter {

	@Inject
	Api mApi;
	@Inject
	Storage mStorage;
	@Inject
	ErrorHandlerProvider mErrorHandlerProvider;
	@Inject
	LogoutManager mLogoutManager;

	private AccountSectionViewHolder mViewHolder;

	private String mUserId;

	public AccountSectionPresenter(@NonNull AccountSectionViewHolder viewHolder) {
		// Injection runs first, before any other field is touched.
		App.get().getUiComponent().inject(this);
		mViewHolder = viewHolder;

		// deleteView must already be bound when this runs, otherwise this call hits a null.
		mViewHolder.deleteView.setOnClickListener(v -> deleteAccount());
	}

	@Override
	public void bind(@Nullable Bundle data) {
		mUserId = getUserId(data);
	}

	@NonNull
	private String getUserId(@Nullable Bundle data) {
		if (data != null) {
			String userId = data.getString("UserId");
			if (userId != null) {
				return userId;
			}
		}
		throw new NullPointerException("There is no userId for section");
	}

	private void deleteAccount() {
		// Starts the delete screen with the view holder's context.
		DeleteAccountActivity.show(mViewHolder.getContext());
	}

	public static SectionsFactory.Creator getCreator() {
		// Returns a fresh creator on each call; the creator holds no state.
		return new DefaultSectionCreator();
	}

	private static class DefaultSectionCreator extends SectionCreator {

		@Override
		protected int getLayoutResId() {
			return R.layout.section_settings_account;
		}

		@NonNull
		@Override
		protected SectionViewHolder createViewHolder(@NonNull View itemView) {
			return new AccountSectionViewHolder(itemView);
		}

	}

}
