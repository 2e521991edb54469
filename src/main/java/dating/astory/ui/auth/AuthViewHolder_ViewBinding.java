/*
 * Looks up each bound view by id in the source view and stores it in the AuthViewHolder, checking
 * that each view exists and, for typed fields, that it has the right class. unbind nulls those
 * fields once and then refuses to run again.
 */
package dating.astory.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.view.FacebookButton;
import dating.astory.view.TextureVideoView;
import dating.astory.view.ToSButton;

public class AuthViewHolder_ViewBinding implements Unbinder {
  private AuthViewHolder target;

  @UiThread
  public AuthViewHolder_ViewBinding(AuthViewHolder target, View source) {
    this.target = target;

    target.storyButton = Utils.findRequiredView(source, R.id.story, "field 'storyButton'");
    // The typed lookup also checks the class, so a view under R.id.media that is not a
    // TextureVideoView fails here.
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.media, "field 'mediaView'", TextureVideoView.class);
    target.facebookButton = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'facebookButton'", FacebookButton.class);
    target.tosButton = Utils.findRequiredViewAsType(source, R.id.tos, "field 'tosButton'", ToSButton.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.revealView = Utils.findRequiredView(source, R.id.reveal, "field 'revealView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbinding one-time; nulling the fields then stops the holder
    // keeping views after unbinding.
    this.target = null;

    target.storyButton = null;
    target.mediaView = null;
    target.facebookButton = null;
    target.tosButton = null;
    target.progressView = null;
    target.revealView = null;
  }
}
