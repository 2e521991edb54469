/*
 * Recycler row that shows a question and acts as the view for its own presenter. The presenter is
 * registered with the given lifecycle owner, so its create and destroy follow that owner rather
 * than the row's binding. Button clicks go to the presenter, which calls back into
 * showCameraForQuestion with the stored message.
 */
package dating.astory.ui.home.question;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.ui.camera.CameraActivity;

public class QuestionViewHolder extends RecyclerView.ViewHolder implements QuestionView {

    private QuestionPresenter mPresenter;

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.addNewStory)
    Button mAddNewStoryButton;

    public QuestionViewHolder(View itemView, LifecycleOwner lifecycleOwner) {
        super(itemView);
        // Must come before the listener setup below, because mAddNewStoryButton and mTitleView are
        // null until ButterKnife fills them.
        ButterKnife.bind(this, itemView);
        mPresenter = new QuestionPresenter(this);

        // The subscription starts once the owner reaches CREATED, which may happen right here if
        // it is already past that state.
        lifecycleOwner.getLifecycle().addObserver(mPresenter);

        mAddNewStoryButton.setOnClickListener(view ->
                mPresenter.addNewStory());
    }

    public QuestionPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setQuestion(String text) {
        mTitleView.setText(text);
    }

    @Override
    public void showCameraForQuestion(ScenarioMessage question) {
        // Uses the row's context, so the camera opens from whatever hosts the list.
        CameraActivity.showForQuestion(itemView.getContext(), question);
    }
}
