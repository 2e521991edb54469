/*
 * Binds one viewer to a list row: the avatar is loaded with Glide, the name is set as text, and a
 * tap opens that user's ProfileActivity. The click listener is set once in the constructor, while
 * bind can run many times as the row is recycled.
 */
package dating.astory.ui.profile.views;

import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import dating.astory.R;
import dating.astory.model.user.User;
import dating.astory.ui.profile.ProfileActivity;
import dating.astory.view.drawable.CircleTransformation;

class SpectatorPresenter {

    private SpectatorViewHolder mViewHolder;
    private User mUser;

    SpectatorPresenter(SpectatorViewHolder viewHolder) {
        mViewHolder = viewHolder;
        mViewHolder.clickView.setOnClickListener(v -> click());
    }

    void bind(@NonNull User spectator) {
        // click reads this field, so a tap opens the user bound most recently.
        mUser = spectator;
        Glide.with(mViewHolder.getContext())
                .load(spectator.getAvatar())
                .placeholder(R.drawable.ph_avatar)
                .error(AppCompatResources.getDrawable(mViewHolder.getContext(), R.drawable.ic_user_dummy))
                .fitCenter()
                .centerCrop()
                .transform(new BitmapTransformation[]{new CircleTransformation(mViewHolder.getContext())})
                .into(mViewHolder.avatarView);
        mViewHolder.nameView.setText(spectator.getName());
    }

    private void click() {
        ProfileActivity.show(mViewHolder.getContext(), mUser.getId());
    }
}
