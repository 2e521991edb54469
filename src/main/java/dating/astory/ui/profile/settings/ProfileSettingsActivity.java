/*
 * Hosts the profile settings screen: it reads a required user id from the launching intent, finds
 * the recycler view and hands itself, as the SectionsContract view, to a ProfileSettingsPresenter
 * that fills that list with settings sections. The static show method is the entry point, and it
 * stores the user id under the same "UserId" extra key that onCreate reads back. The toolbar's up
 * arrow simply goes back.
 */
package dating.astory.ui.profile.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.common.sections.SectionsContract;
import dating.astory.util.Constants;

public class ProfileSettingsActivity extends BaseActivity implements SectionsContract.View {

	private RecyclerView mRecyclerView;
	private ProfileSettingsPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_settings);

		setupActionBar();

		// A missing or empty extra aborts creation with IllegalArgumentException; launching
		// through show with a non-empty id avoids this.
		String userId = getIntent().getStringExtra("UserId");
		if (TextUtils.isEmpty(userId)) {
			throw new IllegalArgumentException("You must set user id for settings");
		}

		// Looked up before the presenter is built, so getRecyclerView does not hand it a null.
		mRecyclerView = ButterKnife.findById(this, R.id.recycler);

		mPresenter = new ProfileSettingsPresenter(this, userId);
		mPresenter.create();
	}

	private void setupActionBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true);
			// The title is hidden, so only the up arrow shows in the toolbar.
			ab.setDisplayShowTitleEnabled(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res;
		switch (item.getItemId()) {
			// The up arrow behaves like the back button, and the event counts as handled.
			case android.R.id.home:
				onBackPressed();
				res = true;
				break;

			default:
				res = super.onOptionsItemSelected(item);
				break;
		}
		return res;
	}

	@NonNull
	@Override
	public Context getContext() {
		return this;
	}

	@NonNull
	@Override
	public RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	public static void show(@NonNull Activity activity, @NonNull String userId) {
		Intent intent = new Intent(activity, ProfileSettingsActivity.class);
		intent.putExtra("UserId", userId);

		// The caller's onActivityResult receives request code REQUEST_CODE_SETTINGS.
		activity.startActivityForResult(intent, Constants.REQUEST_CODE_SETTINGS);
	}

}
