/*
 * Profile screen for the user whose id arrives in the "UserId" extra. onCreate sets up a
 * full-screen window, binds views, creates a ProfilePresenter and adds a ProfileFeedFragment only
 * when the profile container is empty, so recreation does not stack a second copy. The presenter
 * drives the screen through the ProfileView methods: controls fragment, menu visibility,
 * confirmation dialogs, toasts and sharing. Choices made in those dialogs go back to the
 * presenter's block, report, unblock, recommend and confirm methods. The presenter is destroyed in
 * onDestroy.
 */
package dating.astory.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.ui.common.BaseActivity;
import dating.astory.ui.dialogs.ReportDialog;
import dating.astory.ui.profile.controls.ProfileActionsFragment;
import dating.astory.ui.profile.controls.ProfileActionsPresenter;
import dating.astory.util.log.LogManager;
import dating.astory.view.drawable.HyperbolaGradientDrawable;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

public class ProfileActivity extends BaseActivity implements ProfileView {
    private static final LogManager log = new LogManager("ProfileActivity");

    @BindView(R.id.appBar)
    View mAppBar;
    @BindView(R.id.navigation)
    View mNavigationButton;
    @BindView(R.id.gradientTop)
    View mGradientTopView;
    @BindView(R.id.gradientBottom)
    View mGradientBottomView;
    @BindView(R.id.menu)
    View mMenuView;

    private ProfilePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the layout extend under the status bar while keeping insets stable as
        // system bars change.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColor));
        }

        setContentView(R.layout.activity_profile);
        // The @BindView fields stay null until this bind, so setupButtons must run after it.
        ButterKnife.bind(this);
        setupActionBar();
        setupButtons();

        String userId = getIntent().getStringExtra("UserId");
        mPresenter = new ProfilePresenter(this, userId);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty id, and both abort
        // onCreate with this exception.
        if (TextUtils.isEmpty(userId)) throw new IllegalArgumentException("You must set user id before start profile activity");

        FragmentManager fm = getSupportFragmentManager();
        // Checking the container first avoids adding a duplicate feed fragment when the activity
        // is recreated and the fragment manager has already restored one.
        if (fm.findFragmentById(R.id.profile) == null) {
            ProfileFeedFragment profileFeedFragment = ProfileFeedFragment.newInstance(userId);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.profile, profileFeedFragment);
            ft.commit();
        }
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar aBar = getSupportActionBar();
        // getSupportActionBar can return null, so the configuration is skipped in that case.
        if (aBar != null) {
            aBar.setHomeButtonEnabled(true);
            aBar.setDisplayHomeAsUpEnabled(true);
            aBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupButtons() {
        mGradientTopView.setBackground(new HyperbolaGradientDrawable());

        mNavigationButton.setOnClickListener(view -> finish());
        mNavigationButton.setVisibility(View.INVISIBLE);

        // A menu tap only notifies the presenter; the menu dialog itself opens through
        // showMenuDialog.
        mMenuView.setOnClickListener(view -> mPresenter.clickOnMenu());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown; it was created in onCreate,
        // so it is non-null here unless onCreate threw.
        mPresenter.destroy();
    }

    @Override
    public void showControls(ProfileActionsPresenter presenter) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.controls);
        if (fragment instanceof ProfileActionsFragment) {
            ((ProfileActionsFragment) fragment).setPresenter(presenter);
        } else {
            ProfileActionsFragment actionsFragment = new ProfileActionsFragment();
            actionsFragment.setPresenter(presenter);
            fm.beginTransaction().add(R.id.controls, actionsFragment).commit();
        }
    }

    @Override
    public void setMenuVisibility(boolean isMenuVisible) {
        mMenuView.setVisibility(isMenuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMenuDialog(boolean isBlocked) {
        // The item's title resource id selects the action and the text argument is ignored; an id
        // matching no case does nothing.
        ProfileMenuDialog.show(this, isBlocked, (titleResId, text) -> {
            switch (titleResId) {
                case R.string.profile_menu_block:
                    mPresenter.block();
                    break;
                case R.string.profile_menu_report:
                    mPresenter.report();
                    break;
                case R.string.profile_menu_unblock:
                    mPresenter.unblock();
                    break;
                case R.string.profile_menu_recommend:
                    mPresenter.recommendToFriend();
                    break;
            }
        });
    }

    @Override
    public void showBlockDialog() {
        // Only the positive button reaches the presenter; the negative button has no listener and
        // just dismisses.
        new AlertDialog.Builder(this, R.style.DeleteDialog)
                .setMessage(R.string.profile_dialog_confirmation_msg)
                .setPositiveButton(R.string.profile_dialog_confirmation_block,
                        (dialog, which) -> mPresenter.confirmBlock())
                .setNegativeButton(R.string.profile_dialog_confirmation_cancel, null).show();
    }

    @Override
    public void showUnblockDialog() {
        // Same confirmation message as the block dialog, but the positive button calls
        // confirmUnblock.
        new AlertDialog.Builder(this, R.style.DeleteDialog)
                .setMessage(R.string.profile_dialog_confirmation_msg)
                .setPositiveButton(R.string.profile_dialog_confirmation_unblock,
                        (dialog, which) -> mPresenter.confirmUnblock())
                .setNegativeButton(R.string.profile_dialog_confirmation_cancel, null).show();
    }

    @Override
    public void showReportDialog(String userId) {
        ReportDialog.show(this, userId);
    }

    @Override
    public void showUserBlocked() {
        Toast.makeText(this, R.string.profile_user_blocked, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUserUnblocked() {
        Toast.makeText(this, R.string.profile_user_unblocked, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow is handled as a back press; any other item goes to the default
        // handling.
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void share(String userId) {
        // Builds a Branch link object with canonical id "user" and the profile's id as "uid"
        // metadata.
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("user")
                .addContentMetadata("uid", userId);

        LinkProperties linkProperties = new LinkProperties()
                .setChannel("link")
                .setFeature("sharing")
                .addControlParameter("$desktop_url", "https://app.example")
                .addControlParameter("$android_url", "https://app.example")
                .addControlParameter("$ios_url", "https://app.example");

        // The short URL arrives asynchronously in this callback. When error is non-null nothing
        // further happens. On success the share text is the recommend_to_friend string, a space,
        // then the URL, offered through a chooser titled with the recommend menu label.
        branchUniversalObject.generateShortUrl(this, linkProperties, (url, error) -> {
            if (error == null) {
                Log.i("MyApp", "got my Branch link to share: " + url);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.recommend_to_friend) + " " + url);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.profile_menu_recommend)));
            }
        });
    }

    @Override
    public void showProfileDeleted() {
        // Only the menu is hidden here; the feed and controls are left as they are.
        mMenuView.setVisibility(View.GONE);
    }

    /**
     * userId is not checked here; an empty or null id makes the started activity throw in
     * onCreate.
     */
    public static void show(@NonNull Context context, @NonNull String userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("UserId", userId);
        context.startActivity(intent);
    }
}
