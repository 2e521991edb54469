/*
 * Fragment that shows the post controls, sends each button and switch event to a
 * PostControlsPresenter, and applies the presenter's calls through the PostControlsView setters.
 * The presenter and the inflated view can arrive in either order, so setPresenter and
 * onViewCreated both call setupPresenter, which attaches the view only once both exist. onDestroy
 * tears down the presenter if one was set.
 */
package dating.astory.ui.camera.compose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.ui.camera.compose.view.PermanentSwitch;
import dating.astory.ui.camera.compose.view.VolumeToggleButton;
import dating.astory.view.IconButton;
import dating.astory.view.tutorial.TutorialsView;

public class PostControlsFragment extends Fragment implements PostControlsView {

    @BindView(R.id.post) FloatingActionButton mPostButton;
    @BindView(R.id.cancel) IconButton mCancelButton;
    @BindView(R.id.volume) VolumeToggleButton mVolumeButton;
    @BindView(R.id.insertText) IconButton mInsertTextButton;
    @BindView(R.id.draw) IconButton mDrawButton;
    @BindView(R.id.permanentSwitch) PermanentSwitch mPermanentSwitch;
    @BindView(R.id.tutorial) TutorialsView mTutorialView;

    private PostControlsPresenter mPresenter;
    /**
     * Set only after ButterKnife has bound the views, so the presenter never receives this view
     * while its widgets are still unbound.
     */
    private boolean mIsViewCreated;

    public void setPresenter(PostControlsPresenter presenter) {
        mPresenter = presenter;
        setupPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_controls, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // Each listener reads mPresenter when clicked, not now, so a presenter set after
        // onViewCreated is still the one called.
        mPostButton.setOnClickListener(v -> mPresenter.onPostButtonClick());

        mCancelButton.setOnClickListener(v -> mPresenter.onCancelButtonClick());

        mVolumeButton.setOnToggleListener(isOn -> mPresenter.onVolumeToggle(isOn));

        mDrawButton.setOnClickListener(v -> mPresenter.onInsertDrawingClick());

        mInsertTextButton.setOnClickListener(v -> mPresenter.onInsertTextClick());

        // The flag is inverted: a checked switch reports false to the presenter, an unchecked one
        // true.
        mPermanentSwitch.setOnCheckedChangedListener(
                (buttonView, isChecked) -> mPresenter.onPermanentCheckedChanged(!isChecked));

        mIsViewCreated = true;
        setupPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because setPresenter may never have been called before the fragment is
        // destroyed.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    private void setupPresenter() {
        // Example: setPresenter before inflation does nothing here, and the later onViewCreated
        // call attaches the view; calling setPresenter again after inflation attaches the view to
        // the new presenter.
        if (mIsViewCreated && mPresenter != null){
            mPresenter.setView(this);
        }
    }

    @Override
    public void setIsPermanent(boolean isPermanent) {
        // Like the other setters, this uses bound widgets, which is safe only because setView runs
        // after binding.
        mPermanentSwitch.setIsPermanent(isPermanent);
    }

    @Override
    public void showColorTutorial() {
        mTutorialView.showFirstColorTutorial();
    }

    @Override
    public void showPermanentTutorial() {
        mTutorialView.showFirstPermanentTutorial();
    }

    @Override
    public void showVolume(boolean isVisible, boolean isAvailable) {
        // GONE also frees the button's space in the layout; availability is set separately, so a
        // hidden button still gets its availability updated.
        mVolumeButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mVolumeButton.setAvailable(isAvailable);
    }

    @Override
    public void setReady(boolean ready) {
        mPostButton.setEnabled(ready);
    }
}
