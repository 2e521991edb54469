/*
 * Shows one feed post as a photo or looping video, with a progress spinner and a mute toggle, and
 * forwards clicks and lifecycle events to a PostItemPresenter. The presenter is attached through
 * setupPresenter only after both a presenter is set and views are bound, so setPresenter and
 * onViewCreated may come in either order. Once attached, the presenter pushes the post, volume and
 * visibility back in through the PostItemView methods. Visibility above or below half starts or
 * pauses the video, and mIsVideoPlaying records which state was last requested.
 */
package dating.astory.ui.home.feed;

import android.arch.lifecycle.LifecycleFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.model.post.Post;
import dating.astory.util.log.LogManager;
import dating.astory.view.MultiContentView;
import dating.astory.view.TextureVideoView;

public class PostItemFragment extends LifecycleFragment implements PostItemView, MultiContentView.OnContentLoadedListener, MultiContentView.OnLoadingFailedListener {
	private static final LogManager log = new LogManager("PostItem", 2);

	/**
	 * Holds the bound views plus the MultiContentView that loads the post's content into the photo
	 * and video views.
	 */
	static class PostItemViewHolder {
		@BindView(R.id.video)
		TextureVideoView videoView;
		@BindView(R.id.photo)
		ImageView photoView;
		@BindView(R.id.progress)
		ProgressBar progressView;
		@BindView(R.id.volume)
		ImageView volumeView;

		private MultiContentView multiContentView;
	}


	private PostItemViewHolder mViewHolder;
	private PostItemPresenter mPresenter;
	/**
	 * True after a start was requested by setVisibility; cleared when it requests a pause or when
	 * the view is destroyed.
	 */
	private boolean mIsVideoPlaying;
	private boolean mIsViewInited;

	void setPresenter(PostItemPresenter presenter) {
		// Detaches the old presenter from the lifecycle first, so only the latest one receives
		// start and stop events.
		if(mPresenter != null) {
			getLifecycle().removeObserver(mPresenter);
		}
		mPresenter = presenter;
		setupPresenter();
	}

	PostItemPresenter getPresenter() {
		return mPresenter;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.post_item, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		mViewHolder = new PostItemViewHolder();
		ButterKnife.bind(mViewHolder, view);
		mViewHolder.volumeView.setOnClickListener(v -> mPresenter.toggleVolume());
		// The video starts muted with the sound-off icon until the presenter's volume update
		// replaces both.
		mViewHolder.volumeView.setImageResource(R.drawable.vic_sound_off);

		mViewHolder.videoView.setVolume(0);
		mViewHolder.videoView.setLooping(true);
		mViewHolder.videoView.setEventsListener(new TextureVideoView.EventsListener() {
			@Override
			public void onVideoReady() {
				mViewHolder.progressView.setVisibility(View.GONE);
			}

			@Override
			public void onVideoStartRendering() {
				// Rendering can begin before the item is visible enough; pausing here keeps the
				// video still until setVisibility asks for playback.
				if (!mIsVideoPlaying) {
					mViewHolder.videoView.pause();
				}
			}
		});
		mViewHolder.photoView.setOnClickListener(v -> mPresenter.clickOnPost());
		mViewHolder.videoView.setOnClickListener(v -> mPresenter.clickOnPost());

		mViewHolder.multiContentView = new MultiContentView(mViewHolder.photoView, mViewHolder.videoView,view);
		mViewHolder.multiContentView.setVideoLooping(true);
		mViewHolder.multiContentView.setVolume(0.0f);
		mViewHolder.multiContentView.setOnContentLoadedListener(this);
		mViewHolder.multiContentView.setOnLoadingFailedListener(this);
		mViewHolder.multiContentView.setBackground(R.color.colorF2);

		mIsViewInited = true;
		// If a presenter was set before the view existed, this is the call that attaches it.
		setupPresenter();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mViewHolder.multiContentView.resume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		mViewHolder.multiContentView.pause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the flag stops setupPresenter from attaching a presenter set while there are no
		// views.
		mIsViewInited = false;
		mIsVideoPlaying = false;
		mViewHolder.multiContentView.destroy();
		mViewHolder.multiContentView.setOnLoadingFailedListener(null);
		mViewHolder.multiContentView.setOnContentLoadedListener(null);
		mViewHolder = null;
	}

	private void setupPresenter() {
		// Both conditions are needed because setView makes the presenter call back into the bound
		// views at once.
		if(mPresenter != null && mIsViewInited) {
			mPresenter.setView(this);
			getLifecycle().addObserver(mPresenter);
		}
	}

	@Override
	public void setPost(Post post) {
		mViewHolder.multiContentView.setPost(post);
		// Only "photo" and "video" change the volume icon; any other type leaves its visibility as
		// it was.
		switch (post.getType()) {
			case "photo":
				mViewHolder.volumeView.setVisibility(View.GONE);
				break;
			case "video":
				mViewHolder.volumeView.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void setVolume(float volume) {
		mViewHolder.videoView.setVolume(volume);
	}

	@Override
	public void setMuted(boolean isMuted) {
		mViewHolder.volumeView.setImageResource(isMuted ? R.drawable.vic_sound_off : R.drawable.vic_sound_on);
	}

	@Override
	public void setVisibility(float visibilityPercent, String videoUrl) {
		// Exactly 50 matches neither branch, so state holds; for example 60 while stopped starts
		// the video, and 40 while playing pauses it.
		if (visibilityPercent > 50 && !mIsVideoPlaying) {
			mViewHolder.multiContentView.startVideo();
			mIsVideoPlaying = true;
		} else if (visibilityPercent < 50 && mIsVideoPlaying) {
			mViewHolder.multiContentView.pauseVideo();
			mIsVideoPlaying = false;
		}
	}

	@Override
	public void onContentLoaded(int duration) {
		// The duration is not used; loading success and failure both just hide the spinner.
		mViewHolder.progressView.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed() {
		mViewHolder.progressView.setVisibility(View.GONE);
	}

}
