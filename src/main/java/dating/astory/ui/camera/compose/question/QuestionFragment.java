/*
 * Page that shows one scenario message's text and forwards a tap on its button to its presenter. A
 * presenter may be set before or after the view exists; setupPresenter links them only once the
 * views are bound and a presenter is present, and the presenter then pushes its message through
 * setItem.
 */
package dating.astory.ui.camera.compose.question;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.model.post.ScenarioMessage;

public class QuestionFragment extends Fragment implements QuestionView {

  @BindView(R.id.title)
  TextView mTitleView;

  @BindView(R.id.tapToAnswer)
  Button mTapToAnswerButton;

  private QuestionPresenter mPresenter;

  private boolean mIsViewCreated;

  public void setPresenter(QuestionPresenter presenter) {
    mPresenter = presenter;
    setupPresenter();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.question_item, container, false);
  }

  @Override
  public void onViewCreated(View view,
      @Nullable Bundle savedInstanceState) {
    ButterKnife.bind(this, view);

    // Assumes a presenter has been set by the time the button is tapped.
    mTapToAnswerButton.setOnClickListener(v -> mPresenter.select());

    // The flag is set only after binding, so setupPresenter never pushes text into unbound views.
    mIsViewCreated = true;
    setupPresenter();
  }

  private void setupPresenter() {
    // Runs from both setPresenter and onViewCreated; whichever comes second does the linking.
    if (!mIsViewCreated || mPresenter == null) return;

    mPresenter.setView(this);
  }

  @Override
  public void setItem(ScenarioMessage question) {
    mTitleView.setText(question.getText());
  }
}
