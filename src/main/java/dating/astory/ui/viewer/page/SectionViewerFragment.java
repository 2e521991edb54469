/*
 * Shows one section of a viewer page, a picture or a video, and drives its playback and loading
 * spinner from a SectionViewerPresenter. The presenter can arrive before or after the view exists,
 * so setupPresenter runs from both setPresenter and onViewCreated and subscribes only once both
 * are there. Three presenter streams feed the fragment: the content state starts or pauses video,
 * the item goes to MultiContentView, and the loaded flag toggles the progress bar. In the other
 * direction, MultiContentView reports loading through onContentLoaded, and the presenter turns
 * that into the loaded flag that allows STARTED.
 */
package dating.astory.ui.viewer.page;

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
        implements MultiContentView.OnContentLoadedListener, SectionViewerView {

    private MultiContentView mMultiContentView;
    private ProgressBar mProgressBar;

    private SectionViewerPresenter mPresenter;

    /**
     * Set in onViewCreated and cleared in onDestroyView, so subscriptions that touch
     * mMultiContentView are made only while that view exists.
     */
    private boolean mIsViewCreated;

    private CompositeDisposable mSubscriptions = new CompositeDisposable();

    public static SectionViewerFragment create() {
        return new SectionViewerFragment();
    }

    public void setPresenter(SectionViewerPresenter presenter) {
        mPresenter = presenter;
        // When this runs before the view is created, setupPresenter returns early and
        // onViewCreated does the subscribing later.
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
        return inflater.inflate(R.layout.viewer_section, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ImageView pictureView = (ImageView) view.findViewById(R.id.photo);
        TextureVideoView videoView = (TextureVideoView) view.findViewById(R.id.video);
        mMultiContentView = new MultiContentView(pictureView, videoView, view);
        mMultiContentView.setOnContentLoadedListener(this);
        mMultiContentView.setVolume(1f);

        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);

        // The flag is raised before setupPresenter is called, so its guard passes when the
        // presenter was set first.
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
        // Dropping the subscriptions here stops presenter emissions from reaching views that are
        // being torn down.
        mSubscriptions.clear();
        if (mMultiContentView != null) {
            mMultiContentView.destroy();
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

    // Subscribes only once both the presenter and the view are available
    private void setupPresenter() {
        if (mPresenter == null || !mIsViewCreated) return;

        // Clearing first means a second call, from either setPresenter or onViewCreated, does not
        // leave duplicate subscriptions behind.
        mSubscriptions.clear();

        // Each stream is a BehaviorSubject in the presenter, so subscribing replays its latest
        // value at once: for example, the initial STOPPED state, and a false loaded flag that
        // shows the spinner.
        mSubscriptions.add(mPresenter.getContentState()
                .subscribe(this::setContentState));

        mSubscriptions.add(mPresenter.getItem()
                .subscribe(mMultiContentView::setPost));

        mSubscriptions.add(mPresenter.isContentLoaded()
                .subscribe(isLoaded -> setProgress(!isLoaded)));
    }

    final void setContentState(SectionViewerPresenter.ContentState contentState) {
        switch (contentState) {
            case STARTED:
                // STARTED reports the section as viewed each time it is entered, then starts the
                // video; PAUSED and STOPPED both only pause it.
                mPresenter.sendViewed();
                mMultiContentView.startVideo();
                break;
            case PAUSED:
                mMultiContentView.pauseVideo();
                break;
            case STOPPED:
                mMultiContentView.pauseVideo();
                break;
        }
    }

    @Override
    public void onContentLoaded(int duration) {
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
