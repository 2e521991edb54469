/*
 * Drives the profile media section: it lists a user's posts, shows a loading or empty state, and
 * offers an add button on the current user's own profile. The constructor injects the managers,
 * wires the add click and the attach listener, and builds the list. bind then reads the user id
 * from the section's Bundle and renders the cached posts. While the section's view is attached to
 * a window it is subscribed to the user's posts, and every emission goes through update; detaching
 * disposes the subscription. subscribe does nothing until bind has set the user id.
 */
package dating.astory.ui.profile.media;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.ProfileManager;
import dating.astory.model.post.Post;
import dating.astory.ui.camera.CameraActivity;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionCreator;
import dating.astory.ui.common.sections.SectionViewHolder;
import dating.astory.ui.common.sections.SectionsFactory;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class MediaSectionPresenter implements SectionContract.Presenter,
        View.OnAttachStateChangeListener {

    private static final LogManager log = new LogManager("MediaSection");

    @Inject ProfileManager mProfileManager;
    @Inject AnalyticsManager mAnalyticsManager;

    private MediaSectionViewHolder mViewHolder;
    private Disposable mUserDisposable;
    private MediaSectionAdapter mAdapter;
    private String mUserId;

    public MediaSectionPresenter(@NonNull MediaSectionViewHolder viewHolder) {
        mViewHolder = viewHolder;
        // Injection must happen before bind and clickAdd, which use the injected managers.
        App.get().getUiComponent().inject(this);
        mViewHolder.addView.setOnClickListener(v -> clickAdd());
        // Attach and detach events start and stop the posts subscription for this section's view.
        mViewHolder.itemView.addOnAttachStateChangeListener(this);
        prepareView();
    }

    private void prepareView() {
        mAdapter = new MediaSectionAdapter(mViewHolder.getContext());
        mViewHolder.recyclerView.setHasFixedSize(true);
        mViewHolder.recyclerView.setLayoutManager(
                new LinearLayoutManager(mViewHolder.getContext()));
        mViewHolder.recyclerView.addItemDecoration(
                new MediaItemDecorator(mViewHolder.getContext()));
        mViewHolder.recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bind(@Nullable Bundle data) {
        // Throws if the Bundle lacks a user id, so a section must be created with one.
        mUserId = getUserId(data);
        mViewHolder.addView.setVisibility(mProfileManager.isMe(mUserId)
                ? View.VISIBLE
                : View.GONE);
        // A null result means the posts are not loaded yet; update then shows progress, and a
        // subscription is started so the list fills once they arrive.
        List<Post> posts = mProfileManager.getUserPosts(mUserId);
        update(posts);
        if (posts == null) {
            subscribe();
        }
    }

    @NonNull
    private String getUserId(@Nullable Bundle data) {
        // A missing Bundle and a missing key both end in the same exception rather than a null
        // return.
        if (data != null) {
            String userId = data.getString("UserId");
            if (userId != null) {
                return userId;
            }
        }
        throw new NullPointerException("There is no userId for section");
    }

    final void update(@Nullable List<Post> posts) {
        // Three states: null shows only progress, an empty list shows only the empty view, and a
        // non-empty list shows the list. In both non-null cases the adapter receives the posts.
        if (posts != null) {
            mViewHolder.progressView.setVisibility(View.GONE);
            if (posts.size() == 0) {
                mViewHolder.emptyView.setVisibility(View.VISIBLE);
                mViewHolder.recyclerView.setVisibility(View.GONE);
            } else {
                mViewHolder.emptyView.setVisibility(View.GONE);
                mViewHolder.recyclerView.setVisibility(View.VISIBLE);
            }
            mAdapter.setPosts(posts, mProfileManager.isMe(mUserId));
        } else {
            mViewHolder.progressView.setVisibility(View.VISIBLE);
            mViewHolder.emptyView.setVisibility(View.GONE);
            mViewHolder.recyclerView.setVisibility(View.GONE);
        }
    }

    public void clickAdd() {
        mAnalyticsManager.sendEvent("add_content");
        CameraActivity.show(mViewHolder.getContext());
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        subscribe();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        unsubscribe();
    }

    private boolean isSubscribed() {
        return mUserDisposable != null && !mUserDisposable.isDisposed();
    }

    public void subscribe() {
        // An active subscription is disposed first so at most one exists, and re-subscribing
        // replaces it rather than stacking a second.
        if (isSubscribed() && mUserId != null) {
            unsubscribe();
        }
        if (mUserId != null) {
            mUserDisposable = mProfileManager.observePosts(mUserId)
                    .subscribe(posts -> update(posts));
        }
    }

    public void unsubscribe() {
        if (isSubscribed()) {
            mUserDisposable.dispose();
            mUserDisposable = null;
        }
    }

    public static SectionsFactory.Creator getCreator() {
        return new DefaultSectionCreator();
    }

    /**
     * Supplies the section layout and wraps each inflated view in a MediaSectionViewHolder for the
     * sections factory.
     */
    private static class DefaultSectionCreator extends SectionCreator {

        @Override protected int getLayoutResId() {
            return R.layout.section_profile_media;
        }

        @NonNull
        @Override protected SectionViewHolder createViewHolder(@NonNull View itemView) {
            return new MediaSectionViewHolder(itemView);
        }

    }

}
