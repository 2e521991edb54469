/*
 * Copies the post item layout's video, photo, progress and volume views into a
 * PostItemViewHolder's fields, and clears those fields when unbinding. The constructor binds at
 * once, while unbind can succeed only once because it nulls the stored target.
 */
package dating.astory.ui.home.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.view.TextureVideoView;

public class PostItemFragment$PostItemViewHolder_ViewBinding implements Unbinder {
  private PostItemFragment.PostItemViewHolder target;

  @UiThread
  public PostItemFragment$PostItemViewHolder_ViewBinding(PostItemFragment.PostItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the quoted field name is
    // used in ButterKnife's error if the view is absent or of another type.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", TextureVideoView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", ProgressBar.class);
    target.volumeView = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volumeView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostItemFragment.PostItemViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.photoView = null;
    target.progressView = null;
    target.volumeView = null;
  }
}
