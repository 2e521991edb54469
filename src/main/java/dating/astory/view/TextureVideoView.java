/*
 * Plays a video file or asset through a MediaPlayer drawn on this TextureView, and scales it with
 * a transform matrix so it crops, fits, or anchors to the top or bottom of the view. Three
 * BehaviorSubjects record whether playback is requested, whether the current source is prepared,
 * and whether a drawing surface exists. While the view is attached, combineLatest merges them into
 * a PlayerState and updateState drives the player, so play and pause only record intent.
 * setVideoPath and setVideoFromAssets reset the player and prepare it asynchronously. Detaching
 * releases the player, the surface and the subscription.
 */
package dating.astory.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;

public class TextureVideoView extends TextureView implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener,
        TextureView.SurfaceTextureListener {

    private static final LogManager log = new LogManager(TextureVideoView.class.getSimpleName(), Log.INFO);
    /**
     * Subscription to the merged player flags; it is created on attach and disposed in release.
     */
    private Disposable mDisposable;
    private MediaPlayer mMediaPlayer;

    private Surface mSurface;
    private ScaleType mScaleType;
    private EventsListener mEventsListener;

    /**
     * Requested looping, kept even when no player exists; it is applied when a source is set or
     * playback starts.
     */
    private boolean mIsLooping;
    /**
     * True until resetPlayer creates or resets a player, and true again after stop or release;
     * isReleased reports it.
     */
    private boolean mReleased;
    /**
     * Volume applied to both channels of each new source. It starts at 0, so videos stay silent
     * until setVolume is called.
     */
    private float mVolume;

    /**
     * Playback requested by play or pause.
     */
    private BehaviorSubject<Boolean> mPlaySubject;
    /**
     * True only between onPrepared and the next reset, stop or release of the player.
     */
    private BehaviorSubject<Boolean> mPreparedSubject;
    /**
     * True while mSurface wraps a live SurfaceTexture.
     */
    private BehaviorSubject<Boolean> mSurfaceSubject;

    /**
     * Video size from the player's size-changed callback; while it is 0, updateSize does nothing.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Receives onVideoReady from onPrepared, and onVideoStartRendering when the player reports its
     * first rendered frame.
     */
    public interface EventsListener {
        void onVideoReady();
        void onVideoStartRendering();
    }

    /**
     * CENTER_CROP, TOP and BOTTOM fill the view and crop the overflow, differing only in the pivot
     * the scale keeps fixed. FIT_CENTER shrinks one axis so the whole frame shows.
     */
    public enum ScaleType {
        CENTER_CROP,
        TOP,
        BOTTOM,
        FIT_CENTER
    }

    public TextureVideoView(Context context) {
        super(context);
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each subject starts at false, so the first combined state after attach plays nothing.
     * Registering as the surface listener is what feeds mSurfaceSubject.
     */
    private void init() {
        mVolume = 0.0f;
        mReleased = true;
        log.d("[%d] Initialize view", hashCode());
        mPlaySubject = BehaviorSubject.createDefault(false);
        mPreparedSubject = BehaviorSubject.createDefault(false);
        mSurfaceSubject = BehaviorSubject.createDefault(false);
        setSurfaceTextureListener(this);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public boolean isLooping() {
        return mIsLooping;
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
        // On KITKAT, looping is handled by the completion listener set in setVideoSource, so the
        // player's own looping stays off there.
        if (mMediaPlayer != null && Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
            mMediaPlayer.setLooping(mIsLooping);
        }
    }

    public void setScaleType(ScaleType scaleType) {
        this.mScaleType = scaleType;
    }

    /**
     * The volume is also stored so that the next source set by setVideoSource gets the same
     * volume.
     */
    public void setVolume(float volume) {
        mVolume = volume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * A TextureView stretches the video to fill the view, so this scales one axis back to restore
     * the video's aspect ratio. Example: a 1080x1920 view (ratio 0.5625) showing 1920x1080 video
     * (ratio 1.78). CENTER_CROP gives scaleX = 1.78 / 0.5625 ≈ 3.16, widening the frame past the
     * view so its sides are cut. FIT_CENTER gives scaleY = 0.5625 / 1.78 ≈ 0.32, leaving empty
     * bands above and below.
     */
    private void updateSize() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Not laid out yet or video size unknown; the surface texture callbacks and the next video
        // size change apply the transform.
        if (viewWidth == 0 || viewHeight == 0 || mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        float videoAspectRatio = mVideoWidth * 1.0f / mVideoHeight;
        float aspectRatio = viewWidth * 1.0f / viewHeight;
        int pivotPointX, pivotPointY;

        if (mScaleType == ScaleType.FIT_CENTER) {
            if (videoAspectRatio > aspectRatio) {
                scaleY = aspectRatio / videoAspectRatio;
            } else {
                scaleX = videoAspectRatio / aspectRatio;
            }
        } else {
            if (videoAspectRatio > aspectRatio) {
                scaleX = videoAspectRatio / aspectRatio;
            } else {
                scaleY = aspectRatio / videoAspectRatio;
            }
        }

        // The pivot is the point the scale leaves in place: the top-left corner for TOP, the
        // bottom-right corner for BOTTOM, and the centre otherwise. So TOP keeps the video's top
        // edge visible when its height overflows.
        switch (mScaleType) {
            case TOP:
                pivotPointX = 0;
                pivotPointY = 0;
                break;
            case BOTTOM:
                pivotPointX = viewWidth;
                pivotPointY = viewHeight;
                break;
            case CENTER_CROP:
            case FIT_CENTER:
            default:
                pivotPointX = viewWidth / 2;
                pivotPointY = viewHeight / 2;
                break;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);
        log.d("[%d] updateSize: %f : %f, viewSize: %dx%d, videoSize: %dx%d", this.hashCode(), scaleX, scaleY, viewWidth, viewHeight, mVideoWidth, mVideoHeight);
        setTransform(matrix);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        log.d("[%d] Attach to window", hashCode());
        // Each subject already holds a value, so combineLatest emits at once and again on every
        // change to any flag. The subscription is renewed on each attach because release disposes
        // it.
        mDisposable = Observable
                .combineLatest(mPlaySubject, mPreparedSubject, mSurfaceSubject, PlayerState::new)
                .subscribe(this::updateState);
    }

    @Override
    protected void onDetachedFromWindow() {
        log.d("[%d] Detach from window", hashCode());
        release();
        super.onDetachedFromWindow();
    }

     /**
      * Acts only when a player exists and its source is prepared. With a surface, it attaches
      * mSurface and starts or pauses according to the play flag; without one, it pauses. Example:
      * play() before preparation only stores true, and when onPrepared emits, the state (true,
      * true, true) starts playback.
      */
     void updateState(PlayerState state) {
        log.d("[%d] Update state: play - %b, prepare - %b, surface - %b", hashCode(), state.play, state.prepare, state.surface);
        if (mMediaPlayer == null) {
            log.d("[%d] Player does not create yet", hashCode());
        } else {
            if (state.prepare) {
                if (state.surface) {
                    mMediaPlayer.setSurface(mSurface);
                    if (state.play) {
                        log.d("[%d] Media player: start to play video", hashCode());
                        mMediaPlayer.start();
                        mMediaPlayer.setOnErrorListener((mp, what, extra) -> false);
                        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
                            mMediaPlayer.setLooping(mIsLooping);
                        }
                    } else {
                        if (mMediaPlayer.isPlaying()) {
                            log.d("[%d] Media player: pause play video", hashCode());
                            mMediaPlayer.pause();
                        }
                    }
                } else {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                }
            }
        }
    }

    private void resetPlayer() {
        // The new source is not prepared yet, so updateState must not start it.
        mPreparedSubject.onNext(false);
        // Reuses an existing player through reset, so changing the source does not create another
        // player; the player lives until stop or release.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        mReleased = false;
    }

    public void setEventsListener(EventsListener eventsListener) {
        this.mEventsListener = eventsListener;
    }

    /**
     * Exceptions other than IOException raised while setting the source propagate out of
     * setVideoSource and are logged here. The player then stays reset and unprepared.
     */
    public void setVideoPath(@NonNull String path) {
        log.d("[%d] Set video path for view: %s", hashCode(), path);
        try {
            setVideoSource(() -> mMediaPlayer.setDataSource(path));
        } catch (Exception exc) {
            log.e("[%d] Can not load file from %s", hashCode(), path);
        }
    }

    /**
     * The descriptor from openFd is closed whether or not setDataSource succeeds. An IOException
     * from openFd, such as for a missing asset, is caught and logged inside setVideoSource.
     */
    public void setVideoFromAssets(@NonNull String path) {
        log.d("[%d] Set video path for view: %s", hashCode(), path);
        try {
            setVideoSource(() -> {
                AssetFileDescriptor afd = getContext().getAssets().openFd(path);
                if (afd == null) {
                    throw new RuntimeException("File " + path + " not found");
                }
                try {
                    mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
            });
        } catch (Exception exc) {
            log.e("[%d] Can not load file from %s", hashCode(), path);
        }
    }

    /**
     * The order matters: resetPlayer leaves the player idle, the action sets its data source, then
     * volume and listeners are installed, and prepareAsync ends the chain. onPrepared later sets
     * mPreparedSubject to true. An IOException from the steps is logged here, while other
     * exceptions reach the caller.
     */
    private void setVideoSource(@NonNull Action action) throws Exception {
        resetPlayer();
        try {
            action.run();
            mMediaPlayer.setVolume(mVolume, mVolume);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnInfoListener(this);
            // The video size may arrive after preparation or change mid-stream, so each report
            // recomputes the transform.
            mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                mVideoWidth = width;
                mVideoHeight = height;
                updateSize();
            });
            // On KITKAT the player's own looping stays off, and the completion listener restarts
            // from 0. It does so only while looping is wanted and play is still requested.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                mMediaPlayer.setLooping(false);
                mMediaPlayer.setOnCompletionListener((mp) -> {
                    if (mIsLooping && mPlaySubject.getValue()){
                        mp.seekTo(0);
                        mp.start();
                    }
                });
            } else {
                mMediaPlayer.setLooping(mIsLooping);
            }
            mMediaPlayer.prepareAsync();
        } catch (IOException exc) {
            log.e("[%d] Video player error: %s", exc, hashCode(), exc.getMessage());
        }
    }

    public void loop() {
        log.d("[%d] Loop video", hashCode());
    }

    /**
     * Silences only the current player. mVolume is unchanged, so the next source set returns to
     * the stored volume.
     */
    public void mute() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(0, 0);
        }
    }

    /**
     * Only records intent; playback begins once the source is prepared and a surface exists.
     */
    public void play() {
        log.d("[%d] Play called", hashCode());
        mPlaySubject.onNext(true);
    }

    public void pause() {
        log.d("[%d] Pause called", hashCode());
        mPlaySubject.onNext(false);
    }

    /**
     * Marks the source unprepared before releasing, so the combined state finds nothing to start.
     * A later play needs a new source from setVideoPath or setVideoFromAssets.
     */
    public void stop() {
        log.d("[%d] stop called", hashCode());
        if (mMediaPlayer != null){
            mPreparedSubject.onNext(false);
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mReleased = true;
        }
    }

    /**
     * Unlike stop, this also ends the state subscription and frees the surface. It runs on detach,
     * after which the view can be reattached and given a new source.
     */
    public void release() {
        log.d("[%d] Release all resources and dispose", hashCode());
        mPreparedSubject.onNext(false);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mReleased = true;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        log.d("[%d] Video prepared and ready for play", hashCode());
        mPreparedSubject.onNext(true);
        if (mEventsListener != null) {
            mEventsListener.onVideoReady();
        }
    }

    /**
     * Returns false when no listener is set and true otherwise, whatever the info code.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (null == mEventsListener) {
            return false;
        }
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            mEventsListener.onVideoStartRendering();
        }
        return true;
    }

    /**
     * mSurface must be assigned before the subject emits, because updateState runs synchronously
     * and hands mSurface to the player.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        log.d("[%d] Surface texture available", hashCode());
        mSurface = new Surface(surface);
        updateSize();
        mSurfaceSubject.onNext(true);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        log.d("[%d] Surface texture size changed to [%d, %d]", hashCode(), width, height);
        updateSize();
    }

    /**
     * Emitting false first pauses playback while the player still holds a usable surface; only
     * then is the Surface wrapper released.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        log.d("[%d] onSurfaceTextureDestroyed", hashCode());
        mSurfaceSubject.onNext(false);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Returns 0 when no player exists; otherwise returns the player's duration in milliseconds.
     */
    public int getDuration() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    public boolean isReleased() {
        return mReleased;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * Snapshot of the three flags that combineLatest builds for updateState.
     */
    static class PlayerState {
        private boolean play;
        private boolean prepare;
        private boolean surface;

        PlayerState(boolean play, boolean prepare, boolean surface) {
            this.play = play;
            this.prepare = prepare;
            this.surface = surface;
        }
    }
}
