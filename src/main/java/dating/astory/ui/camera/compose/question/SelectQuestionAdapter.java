/*
 * Pager adapter that makes one page per message and gives each page its own presenter for that
 * message, linked to the shared selection presenter.
 */
package dating.astory.ui.camera.compose.question;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import dating.astory.model.post.ScenarioMessage;

import java.util.Collections;
import java.util.List;

public class SelectQuestionAdapter extends FragmentPagerAdapter {

  private SelectQuestionPresenter mPresenter;

  /**
   * Empty until setItems runs, so the pager starts with no pages.
   */
  private List<ScenarioMessage> mItems = Collections.emptyList();

  public SelectQuestionAdapter(FragmentManager fm) {
    super(fm);
  }

  public void setPresenter(SelectQuestionPresenter presenter) {
    mPresenter = presenter;
  }

  public void setItems(List<ScenarioMessage> items) {
    // notifyDataSetChanged makes the pager read getCount again and rebuild its pages.
    mItems = items;
    notifyDataSetChanged();
  }

  @Override
  public Fragment getItem(int position) {
    // Pages are created blank; their content arrives through instantiateItem.
    return new QuestionFragment();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // super may return a fragment the FragmentManager already holds instead of a new one from
    // getItem, so the presenter is attached here to cover both cases.
    QuestionFragment fragment = (QuestionFragment) super.instantiateItem(container, position);
    fragment.setPresenter(new QuestionPresenter(mPresenter, mItems.get(position)));
    return fragment;
  }

  @Override
  public int getCount() {
    return mItems.size();
  }
}
