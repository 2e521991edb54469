/*
 * Ties one post in the feed to its view: it pushes the post and mute state into the view, and
 * turns the feed's visibility and current-position streams into play or pause calls and a single
 * view report. It subscribes on start and unsubscribes on stop through lifecycle events. setPost
 * must come before setView, since setView renders the post at once.
 */
package dating.astory.ui.home.feed;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import dating.astory.app.App;
import dating.astory.model.post.Post;
import dating.astory.model.post.PostItem;
import dating.astory.network.Api;
import dating.astory.network.request.PutPostViewsRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class PostItemPresenter implements LifecycleObserver {
	private static final LogManager log = new LogManager("PostItemPresenter");
	private static final int POSITION_INVALID = -1;

	@Inject
	ErrorHandlerProvider mErrorHandlerProvider;

	@Inject
	Api mApi;

	@Inject
	Storage mStorage;

	private Post mPost;

	private PostItem mPostItem;

	private PostItemView mView;

	private CompositeDisposable mDisposables = new CompositeDisposable();

	private FeedItemPresenter mFeedItemPresenter;
	/**
	 * Stays at -1 until the first position arrives, so visibility counts as zero until then.
	 */
	private int mCurrentPosition = POSITION_INVALID;
	private float mCurrentVisibility = 0f;

	PostItemPresenter(FeedItemPresenter feedItemPresenter) {
		mFeedItemPresenter = feedItemPresenter;
		App.get().getUiComponent().inject(this);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	void onStart() {
		mDisposables.add(mFeedItemPresenter.observeVisibility().subscribe(visibility -> onVisibilityPercentageChanged(visibility)));
		mDisposables.add(mFeedItemPresenter.observeCurrentPosition().subscribe(position -> onChangedCurrentPosition(position)));
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	void onStop() {
		// clear unsubscribes but keeps the container usable, so the next onStart can subscribe
		// again.
		mDisposables.clear();
	}

	void setPost(PostItem postItem) {
		mPost = postItem.getPost();
		mPostItem = postItem;
	}

	PostItem getPostItem() {
		return mPostItem;
	}

	void setView(PostItemView view) {
		mView = view;
		updateView();
	}

	void toggleVolume() {
		mPostItem.setMuted(!mPostItem.isMuted());
		updateVolume();
	}

	void clickOnPost() {
		mFeedItemPresenter.clickOnPost();
	}

	private void updateView() {
		mView.setPost(mPost);
		updateVolume();
	}

	private void updateVolume() {
		mView.setMuted(mPostItem.isMuted());
		// Muted maps to volume 0, unmuted to full volume 1.
		mView.setVolume(mPostItem.isMuted() ? 0.0f : 1.0f);
	}

	final void onChangedCurrentPosition(int position) {
		mCurrentPosition = position;
		// Replays the last raw visibility so a change of current item can start or stop playback
		// without a new visibility value.
		onVisibilityPercentageChanged(mCurrentVisibility);
	}

	final void onVisibilityPercentageChanged(float visibilityPercent) {
		// The raw value is stored before the override below, so a later position change can
		// restore it.
		mCurrentVisibility = visibilityPercent;
		// A post that is not the current item is treated as hidden; with current position 2 and
		// item position 3, 97 becomes 0.
		if (mCurrentPosition != mPostItem.getPosition()) {
			visibilityPercent = 0f;
		}

		if (mPost.getType().equals("video")) {
			mView.setVisibility(visibilityPercent, mPost.getUrl());
		}
		// Over 95 on the current item, the post is marked viewed before sending, so later values
		// like 99 send no second report.
		if (visibilityPercent > 95 && !mPostItem.isViewed()) {
			mPostItem.setViewed();
			final PutPostViewsRequest.Builder builder = PutPostViewsRequest.create();
			if(mPost.getPaid().isFeedBoosted()) builder.inBoost();
			builder
					.inFeed()
					.token(mStorage.getSession().getToken())
					.postId(mPost.getId())
					.api(mApi)
					.errorHandler(mErrorHandlerProvider.provideErrorHandler())
					.build()
					.send();
		}
	}




	@Override
	public String toString() {
		return "PostItemPresenter: post: " + mPost;
	}
}
