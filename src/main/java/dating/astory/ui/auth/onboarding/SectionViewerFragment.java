/*
 * Shows one onboarding page: a photo or video, a tagline image and a loading spinner, all driven
 * by a SectionViewerPresenter. Wiring happens only once both a presenter and a created view exist,
 * whichever comes last. The presenter's streams then push the page item, the loaded flag and the
 * playback state into the views, and the media view's content-loaded callback flows back to the
 * presenter. Subscriptions are dropped with the view and rebuilt for the next view.
 */
package dating.astory.ui.auth.onboarding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import dating.astory.R;
import dating.astory.util.AnimUtils;
import dating.astory.view.MultiContentView;
import dating.astory.view.TextureVideoView;

import io.reactivex.disposables.CompositeDisposable;

public class SectionViewerFragment extends Fragment
        implements MultiContentView.OnContentLoadedListener {
    private SectionViewerPresenter mPresenter;
    private boolean mIsViewCreated;
    private ImageView mTaglineView;
    private ProgressBar mProgressBar;
    private MultiContentView mMultiContentView;
    /**
     * Holds the presenter subscriptions for the current view. It is cleared on each rewiring and
     * on view teardown, so no callback reaches a destroyed view.
     */
    private CompositeDisposable mSubscriptions = new CompositeDisposable();

    public static SectionViewerFragment create() {
        return new SectionViewerFragment();
    }

    public void setPresenter(SectionViewerPresenter presenter) {
        mPresenter = presenter;
        // The adapter can set the presenter before this fragment has a view. In that case this
        // call does nothing, and onViewCreated does the wiring instead.
        setupPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewer_onboarding_section, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ImageView photoView = (ImageView) view.findViewById(R.id.photo);
        TextureVideoView videoView = (TextureVideoView) view.findViewById(R.id.video);
        mTaglineView = (ImageView) view.findViewById(R.id.tagline);

        mMultiContentView = new MultiContentView(photoView, videoView, view);
        mMultiContentView.setOnContentLoadedListener(this);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        mIsViewCreated = true;
        setupPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMultiContentView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMultiContentView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsViewCreated = false;
        mSubscriptions.clear();
        if (mMultiContentView != null) {
            mMultiContentView.destroy();
            // Nulling it here stops onDestroy from destroying the same media view a second time.
            mMultiContentView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMultiContentView != null) {
            mMultiContentView.destroy();
        }
        mSubscriptions.clear();
    }

    private void setupPresenter() {
        if (mPresenter != null && mIsViewCreated) {
            // Clearing first means that a second pass, such as a replaced presenter, does not add
            // duplicate subscriptions.
            mSubscriptions.clear();
            mSubscriptions.add(mPresenter.getContentState()
                    .subscribe(contentState -> setContentState(contentState)));
            // The item stream sets the tagline and the media path. It is backed by a behavior
            // subject, so a late subscription still gets the current page.
            mSubscriptions.add(mPresenter.getItem().subscribe(item -> {
                mTaglineView.setImageResource(item.getTagline());
                mMultiContentView.setFilePath(item.getPath());
            }));
            mSubscriptions.add(mPresenter.isContentLoaded()
                    .subscribe(isLoaded -> setProgress(!isLoaded)));
        }
    }

    final void setContentState(SectionViewerPresenter.ContentState contentState) {
        switch (contentState) {
            case STARTED:
                mMultiContentView.startVideo();
                break;

            case PAUSED:
                mMultiContentView.pauseVideo();
                break;

            // Stopping only pauses the video, just as PAUSED does. The two states differ only in
            // when the presenter produces them.
            case STOPPED:
                mMultiContentView.pauseVideo();
                break;
        }
    }

    @Override
    public void onContentLoaded(int duration) {
        // The media view's int duration is widened to long and handed to the presenter, which
        // marks the content as loaded.
        mPresenter.handleContentLoaded(duration);
    }

    private void setProgress(boolean isInProgress) {
        if (isInProgress) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    private void showProgress() {
        AnimUtils.show(mProgressBar, android.R.anim.fade_in);
    }

    private void hideProgress() {
        AnimUtils.hide(mProgressBar, android.R.anim.fade_out);
    }
}
