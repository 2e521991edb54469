/*
 * Holds the auth screen's views, looked up by id in the activity's layout when the holder is
 * built.
 */
package dating.astory.ui.auth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.view.FacebookButton;
import dating.astory.view.TextureVideoView;
import dating.astory.view.ToSButton;

class AuthViewHolder {

    @BindView(R.id.facebook)
    FacebookButton facebookButton;

    @BindView(R.id.media)
    TextureVideoView mediaView;

    @BindView(R.id.tos)
    ToSButton tosButton;

    @BindView(R.id.story)
    View storyButton;

    @BindView(R.id.progress)
    View progressView;

    @BindView(R.id.reveal)
    View revealView;

    /**
     * The activity's content view must already be set; every field is required, so a missing id
     * throws here.
     */
    public AuthViewHolder(@NonNull Activity activity) {
        ButterKnife.bind(this, activity);
    }
}
