/*
 * Connects MediaItemViewHolder's eight view fields to the views of an inflated item layout and
 * clears them again on unbind. The constructor looks up each id in the source view. Each view is
 * required to exist and, where a type is given, to be of that type. unbind nulls the same fields
 * and may run only once per binding.
 */
package dating.astory.ui.profile.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.ui.reactions.ReactionsLayout;
import dating.astory.view.TextureVideoView;

public class MediaItemViewHolder_ViewBinding implements Unbinder {
  private MediaItemViewHolder target;

  @UiThread
  public MediaItemViewHolder_ViewBinding(MediaItemViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field so a missing or wrongly typed view is reported against it; menu
    // and progress are only needed as plain View.
    target.expiresView = Utils.findRequiredViewAsType(source, R.id.expires, "field 'expiresView'", TextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoView'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoView'", TextureVideoView.class);
    target.viewsCountView = Utils.findRequiredViewAsType(source, R.id.views, "field 'viewsCountView'", TextView.class);
    target.menuView = Utils.findRequiredView(source, R.id.menu, "field 'menuView'");
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.volumeView = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volumeView'", ImageView.class);
    target.mReactionsLayout = Utils.findRequiredViewAsType(source, R.id.reactions, "field 'mReactionsLayout'", ReactionsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared
    // before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expiresView = null;
    target.photoView = null;
    target.videoView = null;
    target.viewsCountView = null;
    target.menuView = null;
    target.progressView = null;
    target.volumeView = null;
    target.mReactionsLayout = null;
  }
}
