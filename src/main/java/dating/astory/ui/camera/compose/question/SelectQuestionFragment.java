/*
 * Screen that pages through scenario messages with an indicator, plus close and skip buttons that
 * delegate to a SelectQuestionPresenter. Presenter and views may become ready in either order:
 * setupPresenter runs from both setPresenter and onViewCreated and acts only once both exist, then
 * shares the presenter with the adapter, attaches itself as the view and asks for items. Items
 * return through setItems into the adapter, and errors show as a long toast.
 */
package dating.astory.ui.camera.compose.question;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.model.error.Error;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.view.CustomButton;
import dating.astory.view.IconButton;
import dating.astory.view.ViewPagerIndicator;

import java.util.List;

public class SelectQuestionFragment extends Fragment implements SelectQuestionView {

  @BindView(R.id.pagerIndicator)
  ViewPagerIndicator mPagerIndicator;

  @BindView(R.id.viewPager)
  ViewPager mViewPager;

  @BindView(R.id.close)
  IconButton mCloseButton;

  @BindView(R.id.skip)
  CustomButton mSkipButton;

  private SelectQuestionAdapter mAdapter;

  private SelectQuestionPresenter mPresenter;

  private boolean mIsViewCreated;

  public void setPresenter(SelectQuestionPresenter selectQuestionPresenter) {
    // A replaced presenter is destroyed first so its pending subscriptions are cleared.
    if (mPresenter != null) mPresenter.destroy();

    mPresenter = selectQuestionPresenter;
    setupPresenter();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_select_question, container, false);
  }

  @Override
  public void onViewCreated(View view,
      @Nullable Bundle savedInstanceState) {
    ButterKnife.bind(this, view);

    // The child fragment manager is used because the pages are fragments nested inside this one.
    mAdapter = new SelectQuestionAdapter(getChildFragmentManager());
    mViewPager.setAdapter(mAdapter);

    mCloseButton.setOnClickListener(v -> mPresenter.close());
    mSkipButton.setOnClickListener(v -> mPresenter.skip());

    mPagerIndicator.setupWithViewPager(mViewPager);

    mIsViewCreated = true;
    setupPresenter();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Null when no presenter was ever set.
    if (mPresenter != null) {
      mPresenter.destroy();
    }
  }

  @Override
  public void showProgress() {
  }

  @Override
  public void hideProgress() {
  }

  @Override
  public void showError(Error error) {
    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
  }

  @Override
  public void setItems(List<ScenarioMessage> items) {
    mAdapter.setItems(items);
  }

  private void setupPresenter() {
    if (!mIsViewCreated || mPresenter == null) return;

    // The adapter needs the presenter before items arrive, because instantiateItem passes it into
    // each page presenter.
    mAdapter.setPresenter(mPresenter);
    mPresenter.setView(this);
    // Each call starts a new fetch, so a presenter set after the view exists fetches its own
    // items.
    mPresenter.getItems();
  }
}
