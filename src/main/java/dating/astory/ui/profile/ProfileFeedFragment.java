/*
 * Shows a user's profile as a paged, sectioned RecyclerView feed, acting as the view half of
 * ProfileFeedPresenter. The user id comes in through the fragment arguments set by newInstance and
 * is checked in onCreate. It then decides whether the profile belongs to the signed-in user; for
 * someone else's profile the app bar is hidden and the list offsets are removed. onViewCreated
 * builds the view holder, the presenter and the scroll helpers and wires the next-page listener
 * back to the presenter, so mViewHolder and mPresenter exist only from that point on.
 * Scroll-to-top requests are stored as a flag and carried out once the view exists.
 */
package dating.astory.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.storage.Storage;
import dating.astory.ui.profile.edit.ProfileEditActivity;
import dating.astory.ui.profile.settings.ProfileSettingsActivity;
import dating.astory.view.recycler.NestedPagingHelper;
import dating.astory.view.recycler.NestedVisibilityScrollListener;

public class ProfileFeedFragment extends Fragment implements ProfileFeedView {

    private String mUserId;
    private boolean mOtherProfile;
    private ProfileViewHolder mViewHolder;
    private ProfileFeedPresenter mPresenter;

    private boolean mNeedScrollToTop;
    private boolean mIsViewCreated;

    /**
     * The id is stored under the UserId key that onCreate reads back; an empty id passed here
     * makes onCreate throw.
     */
    public static ProfileFeedFragment newInstance(@NonNull String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);
        ProfileFeedFragment profileFeedFragment = new ProfileFeedFragment();
        profileFeedFragment.setArguments(bundle);
        return profileFeedFragment;
    }

    /**
     * May be called before the view exists; the request is then kept in mNeedScrollToTop and
     * carried out on the next onResume.
     */
    public void setNeedScrollToTop() {
        mNeedScrollToTop = true;
        scrollToTopIfNeeded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUserId = arguments.getString("UserId");
        }
        if (TextUtils.isEmpty(mUserId)) {
            throw new IllegalArgumentException("User id must not be empty for profile fragment");
        }

        Storage storage = App.getAppComponent().storage();
        // True when the id differs from the session's own user id, for example viewing "42" while
        // signed in as "7".
        mOtherProfile = !storage.getSession().getUserId().equals(mUserId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mViewHolder = new ProfileViewHolder(view);

        if (mOtherProfile) {
            mViewHolder.appbarView.setVisibility(View.GONE);
            mViewHolder.recyclerView.setPadding(0, 0, 0, 0);

            // The cast requires the RecyclerView's layout params to be FrameLayout ones; clearing
            // the top margin together with the padding above lets the list start at the very top
            // once the app bar is gone.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewHolder.recyclerView.getLayoutParams();
            lp.topMargin = 0;
            mViewHolder.recyclerView.setLayoutParams(lp);
        }
        mViewHolder.toolbarView.setTitle(R.string.profile_title);
        mViewHolder.editView.setOnClickListener(v -> ProfileEditActivity.show(mViewHolder.getContext(), mUserId));
        mViewHolder.settingsView.setOnClickListener(v -> ProfileSettingsActivity.show(getActivity(), mUserId));
        mViewHolder.profileDeletedView.setVisibility(View.GONE);


        NestedPagingHelper pagingHelper = new NestedPagingHelper();
        pagingHelper.attachToRecyclerView(mViewHolder.recyclerView);

        // mPresenter is first assigned here, so onResume, which Android calls after onViewCreated,
        // can rely on it being set.
        mPresenter = new ProfileFeedPresenter(this, mUserId);
        mPresenter.create();
        NestedVisibilityScrollListener listener = new NestedVisibilityScrollListener();
        listener.applyTo(mViewHolder.recyclerView);
        NextPageListener nextPageListener = new NextPageListener();
        nextPageListener.setOnLoadNextPageListener(() -> mPresenter.loadNextPage());
        nextPageListener.attachToRecyclerView(mViewHolder.recyclerView);

        // Set last, so scrollToTopIfNeeded touches the RecyclerView only after the holder and
        // listeners are in place.
        mIsViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollToTopIfNeeded();
        mPresenter.resume();
    }

    private void scrollToTopIfNeeded() {
        if (mIsViewCreated && mNeedScrollToTop) {
            mViewHolder.recyclerView.smoothScrollToPosition(0);
            // Clearing the flag makes each request scroll at most once, even across later resumes.
            mNeedScrollToTop = false;
        }
    }

    @NonNull
    @Override
    public RecyclerView getRecyclerView() {
        return mViewHolder.recyclerView;
    }

    @Override
    public void showProgress() {
        // The edit and settings buttons are hidden together with the list while loading, and
        // hideProgress restores them.
        mViewHolder.editView.setVisibility(View.INVISIBLE);
        mViewHolder.settingsView.setVisibility(View.INVISIBLE);
        mViewHolder.recyclerView.setVisibility(View.INVISIBLE);
        mViewHolder.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mViewHolder.editView.setVisibility(View.VISIBLE);
        mViewHolder.settingsView.setVisibility(View.VISIBLE);
        mViewHolder.recyclerView.setVisibility(View.VISIBLE);
        mViewHolder.progressView.setVisibility(View.GONE);
    }

    @Override
    public void showError(dating.astory.model.error.Error error) {
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProfileDeleted() {
        mViewHolder.profileDeletedView.setVisibility(View.VISIBLE);
        mViewHolder.progressView.setVisibility(View.GONE);
        mViewHolder.recyclerView.setVisibility(View.GONE);

        // The host activity is also told, but only if it implements ProfileView; any other host
        // sees only the fragment's deleted state.
        Activity activity = getActivity();
        if (activity instanceof ProfileView) {
            ((ProfileView) activity).showProfileDeleted();
        }
    }
}
