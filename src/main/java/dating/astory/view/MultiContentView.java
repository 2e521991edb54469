/*
 * Treats one ImageView and one TextureVideoView as a single slot that shows either a photo or a
 * video. setPost and setFilePath choose the kind and route to setPhoto, which loads through Glide
 * with retries, or to setVideo/setVideoFromAssets, which set up the video view. When content is
 * ready, clearState hides the other view and the content-loaded listener gets a display time: 5000
 * ms for a photo, the clip length for a video. The flags mIsVideoInit, mIsVideoPlaying and
 * mIsResumed link the host's resume/pause to startVideo/pauseVideo calls.
 */
package dating.astory.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.signature.StringSignature;

import dating.astory.R;
import dating.astory.model.post.MediaUri;
import dating.astory.model.post.Post;
import dating.astory.util.log.LogManager;

public class MultiContentView {
    private static final LogManager log = new LogManager(MultiContentView.class.getSimpleName(), Log.INFO);
    /** photo show duration */
    private static final int DURATION_PHOTO = 5000;
    private static final String DEFAULT_SIGNATURE = "MultiContent";
    /**
     * Counts every request, the first one included. With 3, failures move mAttempt 0→1 and 1→2
     * with a retry each time; the third failure makes it 3, and the failure listener is called
     * instead.
     */
    private static final int ATTEMPT_MAX = 3;

    private enum Type {PHOTO, VIDEO}
    private View mContainerView;
    private TextureVideoView mVideoView;
    private ImageView mImageView;
    /**
     * Glide adds this to its cache key, so after setSignature the same path is loaded again
     * instead of coming from the cache.
     */
    private StringSignature mSignature = new StringSignature(DEFAULT_SIGNATURE);
    @DrawableRes
    private int mBackgroundDrawableResId = R.drawable.rect_black;
    /**
     * Size of the last loaded photo or video. Stays 0 until something has loaded.
     */
    private int mWidth;
    private int mHeight;
    private boolean mIsVideoLooping;
    private boolean mIsVideo;
    private boolean mIsVideoPlaying;
    private boolean mIsVideoInit;
    /** flag for attempt to resume video when user came back */
    private boolean mIsResumed;
    private String mVideoSource;
    private boolean mIsVideoFromAssets;
    private OnContentLoadedListener mOnContentLoadedListener;
    private boolean mIsAutoplay;
    private boolean mDisableTransformation;
    /**
     * Once any content has loaded, later photos are requested without the placeholder.
     */
    private boolean mIsLoadedBefore;
    private int mAttempt;
    private OnLoadingFailedListener mOnLoadingFailedListener;

    public interface OnContentLoadedListener {
        void onContentLoaded(int durationMs);
    }

    public interface OnLoadingFailedListener {
        void onLoadingFailed();
    }

    public MultiContentView(ImageView imageView, TextureVideoView videoView, View containerView) {
        mContainerView = containerView;
        mImageView = imageView;
        mVideoView = videoView;
    }

    public void setSignature(String signature) {
        mSignature = new StringSignature(signature);
    }

    public void setBackground(@DrawableRes int backgroundResId) {
        mBackgroundDrawableResId = backgroundResId;
    }

    public void setOnContentLoadedListener(OnContentLoadedListener onContentLoadedListener) {
        mOnContentLoadedListener = onContentLoadedListener;
    }

    public void setOnLoadingFailedListener(OnLoadingFailedListener onLoadingFailedListener) {
        mOnLoadingFailedListener = onLoadingFailedListener;
    }

    public void setVideoLooping(boolean isVideoLooping) {
        mIsVideoLooping = isVideoLooping;
    }

    public void setAutoplay(boolean isAutoplay) {
        mIsAutoplay = isAutoplay;
        // Also marks playback as wanted, so notifyVideoReady and resume will start the video.
        mIsVideoPlaying = isAutoplay;
    }

    public void setPost(Post post) {
        log.d("setPost: %s", post);
        // An unknown type is only logged. The current content is left as it is.
        switch (post.getType()) {
            case "photo":
                setPhoto(post.getUrl());
                break;
            case "video":
                setVideo(post.getUrl());
                break;
            default:
                log.w("setPost: unknown type: %s", post.getType());
        }
    }

    public void setFilePath(String filePath) {
        MediaUri mediaUri = new MediaUri(filePath);
        switch (mediaUri.getType()) {
            case PHOTO:
                setPhoto(filePath);
                break;
            case VIDEO:
                setVideo(filePath);
                break;
            default:
                log.w("Unknown type for filePath " + filePath);
        }
    }

    private void setPhoto(final String path) {
        log.d("setPhoto: %s", path);
        // Pauses any current video and cancels the pending Glide request on the image view before
        // the new load starts.
        stopLoading();
        mIsVideo = false;

        DrawableRequestBuilder creator = Glide
            .with(mContainerView.getContext())
            .load(path);

        if (mDisableTransformation) {
            creator.dontTransform();
        } else {
            creator.fitCenter().centerCrop();
        }

        creator.dontAnimate().signature(mSignature);
        if (!mIsLoadedBefore) {
            creator.placeholder(mBackgroundDrawableResId);
        }

        // The counter is shared with loadInto's callbacks, so each new photo starts with a fresh
        // count.
        mAttempt = 0;
        loadInto(creator, path);
    }

    /**
     * On failure, sends the same builder into a new target. The retry reads the shared mAttempt,
     * so a setPhoto call made during retries resets the count.
     */
    private void loadInto(final DrawableRequestBuilder creator, final String path) {
        creator.into(new ImageViewTarget<GlideBitmapDrawable>(mImageView) {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                log.e("post loading failed: %s", e, path);
                mAttempt++;
                if (mAttempt < ATTEMPT_MAX) {
                    loadInto(creator, path);
                } else {
                    if (mOnLoadingFailedListener != null) {
                        mOnLoadingFailedListener.onLoadingFailed();
                    }
                }
            }

            @Override
            public void onResourceReady(GlideBitmapDrawable resource, GlideAnimation<? super GlideBitmapDrawable> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                // Success hides and stops any video through clearState(PHOTO), then reports the
                // fixed photo duration.
                mIsLoadedBefore = true;
                log.d("path loading successful: %s", path);
                mImageView.setVisibility(View.VISIBLE);
                clearState(Type.PHOTO);
                if (mOnContentLoadedListener != null) {
                    mOnContentLoadedListener.onContentLoaded(DURATION_PHOTO);
                }
            }

            @Override
            protected void setResource(GlideBitmapDrawable resource) {
                mWidth = resource.getIntrinsicWidth();
                mHeight = resource.getIntrinsicHeight();
                mImageView.setImageDrawable(resource);
            }
        });
    }

    private void setVideo(String path) {
        log.d("setVideo: %s for %s", path, this);
        // The source and how it was loaded are kept so startVideo can rebuild the player after
        // destroy() has released it.
        mVideoSource = path;
        mIsVideoFromAssets = false;
        stopLoading();
        mIsVideo = true;
        // The background covers the slot until onVideoStartRendering clears it with resource 0.
        mContainerView.setBackgroundResource(mBackgroundDrawableResId);

        // Each source replaces the listener, so only callbacks for the latest video reach this
        // object.
        mVideoView.setEventsListener(new TextureVideoView.EventsListener() {
            @Override
            public void onVideoReady() {
                notifyVideoReady();
            }

            @Override
            public void onVideoStartRendering() {
                mContainerView.setBackgroundResource(0);
            }
        });
        mVideoView.setLooping(mIsVideoLooping);
        mVideoView.setVideoPath(path);
        if (mIsAutoplay) {
            mVideoView.play();
        }
        // Set last so that pause, resume and destroy act on the video view only after it has a
        // source.
        mIsVideoInit = true;
    }

    /**
     * Same as setVideo, but the source is an asset file name. The mIsVideoFromAssets flag makes
     * startVideo rebuild through this method.
     */
    public void setVideoFromAssets(String fileName) {
        log.d("setVideo: %s for %s", fileName, this);
        mVideoSource = fileName;
        mIsVideoFromAssets = true;
        stopLoading();
        mIsVideo = true;
        mContainerView.setBackgroundResource(mBackgroundDrawableResId);

        mVideoView.setEventsListener(new TextureVideoView.EventsListener() {
            @Override
            public void onVideoReady() {
                notifyVideoReady();
            }

            @Override
            public void onVideoStartRendering() {
                mContainerView.setBackgroundResource(0);
            }
        });
        mVideoView.setLooping(mIsVideoLooping);
        mVideoView.setVideoFromAssets(fileName);
        if (mIsAutoplay) {
            mVideoView.play();
        }
        mIsVideoInit = true;
    }

    /**
     * Size and duration are read from the video view once it is ready. Then the clip plays only if
     * the host is resumed and playback is wanted. For example, with autoplay on but before
     * resume(), it is paused.
     */
    private void notifyVideoReady() {
        mIsLoadedBefore = true;
        mVideoView.setVisibility(View.VISIBLE);
        mWidth = mVideoView.getVideoWidth();
        mHeight = mVideoView.getVideoHeight();
        clearState(Type.VIDEO);
        if (mOnContentLoadedListener != null) {
            mOnContentLoadedListener.onContentLoaded(mVideoView.getDuration());
        }
        if (mIsResumed && mIsVideoPlaying) {
            mVideoView.play();
        } else {
            mVideoView.pause();
        }
    }

    /**
     * The video is paused only once a source has been set. Glide is cleared every time, so a late
     * photo result does not replace new content.
     */
    private void stopLoading() {
        if (mIsVideoInit) {
            mVideoView.pause();
        }
        Glide.clear(mImageView);
    }

    /**
     * The type argument is the kind to keep. Hiding is done for the other kind: PHOTO hides and
     * stops the video, and VIDEO hides the image.
     */
    private void clearState(Type type) {
        // clear video
        if (type != Type.VIDEO) {
            if (mVideoView != null) {
                mVideoView.setVisibility(View.INVISIBLE);
                if (mIsVideoInit) {
                    mVideoView.pause();
                    mVideoView.stop();
                }
            }
            // After the player is stopped, resume, pause and startVideo leave it alone until a new
            // source is set.
            mIsVideoInit = false;
        }
        // clear image
        if (type != Type.PHOTO) {
            mImageView.setVisibility(View.INVISIBLE);
        }
    }

    public void resume() {
        log.d("resume: %s", this);
        mIsResumed = true;
        // Playback resumes only for a video that has a source and was playing or set to autoplay.
        if (mIsVideoInit && mIsVideoPlaying) {
            mVideoView.play();
        }
    }

    public void pause() {
        log.d("pause: %s", this);
        mIsResumed = false;
        // mIsVideoPlaying is left as it was, so the next resume() restarts the same video.
        if (mIsVideoInit && mIsVideoPlaying) {
            mVideoView.pause();
        }
    }

    /**
     * Releases the player. startVideo later notices this through isReleased() and reloads the
     * stored source.
     */
    public void destroy() {
        if (mIsVideoInit) {
            mVideoView.release();
        }
    }

    /**
     * With no video set up, only the intent to play is recorded, and notifyVideoReady or resume
     * acts on it later. A released player is rebuilt the same way it was first loaded before play
     * is called.
     */
    public void startVideo() {
        log.d("startVideo: %s", this);
        mIsVideoPlaying = true;
        if (mIsVideoInit) {
            if (mVideoView.isReleased()) {
                if (mIsVideoFromAssets) {
                    setVideoFromAssets(mVideoSource);
                } else {
                    setVideo(mVideoSource);
                }
            }
            mVideoView.play();
        }
    }

    /**
     * Clears the intent to play as well, so resume() and notifyVideoReady will not restart the
     * video.
     */
    public void pauseVideo() {
        log.d("pauseVideo: %s", this);
        mIsVideoPlaying = false;
        if (mIsVideoInit) {
            mVideoView.pause();
        }
    }

    public void setVolume(float volume) {
        mVideoView.setVolume(volume);
    }

    public boolean isVideoPlaying() {
        return mIsVideoPlaying;
    }

    /**
     * Returns 0 until the first photo or video has loaded.
     */
    public int getSourceWidth() {
        return mWidth;
    }

    public int getSourceHeight() {
        return mHeight;
    }

    public void setDisableTransformation(boolean isDisabled) {
        mDisableTransformation = isDisabled;
    }

    public boolean isVideo() {
        return mIsVideo;
    }

    /**
     * Calling clearState with both kinds hides both views, and stops the video and marks it as not
     * set up.
     */
    public void clear() {
        clearState(Type.PHOTO);
        clearState(Type.VIDEO);
    }
}
