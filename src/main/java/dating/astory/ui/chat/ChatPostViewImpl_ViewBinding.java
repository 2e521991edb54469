/*
 * Looks up five views of a chat post by id in the source view and assigns them to
 * ChatPostViewImpl's fields when constructed. unbind sets those fields back to null. The binding
 * holds its target until unbind, which may run only once.
 */
package dating.astory.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class ChatPostViewImpl_ViewBinding implements Unbinder {
  private ChatPostViewImpl target;

  @UiThread
  public ChatPostViewImpl_ViewBinding(ChatPostViewImpl target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at once if the id is missing from the layout or the view has
    // another type. The quoted string names the field in that error.
    target.mMediaContent = Utils.findRequiredViewAsType(source, R.id.mediaContent, "field 'mMediaContent'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mPlayButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'mPlayButton'", ImageButton.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", ImageView.class);
    // Assignments run in this order, so a failed lookup leaves the fields after it unset.
    target.mStoryExpiredView = Utils.findRequiredViewAsType(source, R.id.storyExpired, "field 'mStoryExpiredView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPostViewImpl target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target stop holding the view objects once it is unbound.
    target.mMediaContent = null;
    target.mProgressBar = null;
    target.mPlayButton = null;
    target.mPhotoView = null;
    target.mStoryExpiredView = null;
  }
}
