/*
 * Wraps the viewer activity's header widgets (avatar, name, close and menu) for
 * StoriesInterfacePresenter. The widgets are bound through ButterKnife at construction.
 * setPresenter attaches the click listeners, and the presenter drives the display through the
 * setter methods.
 */
package dating.astory.ui.viewer;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import dating.astory.R;
import dating.astory.ui.common.BaseActivity;
import dating.astory.view.drawable.CircleTransformation;

class StoriesInterfaceView {

    private BaseActivity mActivity;

    private StoriesInterfacePresenter mPresenter;

    @BindView(R.id.avatar)
    ImageView mAvatarView;

    @BindView(R.id.name)
    TextView mUsernameView;

    @BindView(R.id.close)
    View mCloseView;

    @BindView(R.id.menu)
    View mMenuView;


    StoriesInterfaceView(BaseActivity activity) {
        mActivity = activity;
        // Binding looks the views up in the activity's content, so the activity must already have
        // set its layout.
        ButterKnife.bind(this, mActivity);
    }

    Context getContext() {
        return mActivity;
    }

    /**
     * Listeners are installed only here, so taps do nothing until a presenter is set; close is
     * handled locally without the presenter.
     */
    void setPresenter(StoriesInterfacePresenter presenter) {
        mPresenter = presenter;

        mAvatarView.setOnClickListener(v -> mPresenter.openUserProfile());
        mCloseView.setOnClickListener(v -> close());
        mMenuView.setOnClickListener(v -> mPresenter.openMenu());
    }

    void setAvatar(String url) {
        // Clearing cancels any load still pending for this view, so a slower earlier request
        // cannot overwrite the new avatar.
        Glide.clear(mAvatarView);
        // The placeholder shows while loading, and the error drawable replaces it if the URL fails
        // to load.
        Glide.with(getContext()).load(url).
                fitCenter().
                centerCrop().
                placeholder(R.drawable.ph_avatar).
                error(AppCompatResources.getDrawable(getContext(), R.drawable.ic_user_dummy)).
                transform(new BitmapTransformation[]{new CircleTransformation(getContext())}).
                into(mAvatarView);
    }

    void setUsername(String username) {
        mUsernameView.setText(username);
    }

    void setMenuButtonVisible(boolean visible) {
        // GONE also removes the button's space from the layout, unlike INVISIBLE.
        mMenuView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void close() {
        mActivity.finish();
    }
}
