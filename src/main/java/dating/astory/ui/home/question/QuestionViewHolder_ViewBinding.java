/*
 * Binds a question card's title text and its add-new-story button to the holder's fields by id.
 * unbind clears both fields and may run only once.
 */
package dating.astory.ui.home.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class QuestionViewHolder_ViewBinding implements Unbinder {
  private QuestionViewHolder target;

  @UiThread
  public QuestionViewHolder_ViewBinding(QuestionViewHolder target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    // The view must be a Button or one of its subclasses; any other type fails the lookup with an
    // error naming mAddNewStoryButton.
    target.mAddNewStoryButton = Utils.findRequiredViewAsType(source, R.id.addNewStory, "field 'mAddNewStoryButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionViewHolder target = this.target;
    // Throws if the binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mAddNewStoryButton = null;
  }
}
