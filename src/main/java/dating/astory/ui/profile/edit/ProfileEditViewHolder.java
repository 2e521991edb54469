/*
 * Holds the edit screen's widgets, which ButterKnife binds from the activity's content view when
 * the holder is constructed.
 */
package dating.astory.ui.profile.edit;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

class ProfileEditViewHolder {

    private Activity mActivity;

    @BindView(R.id.done)
    View doneButton;

    @BindView(R.id.avatar)
    ImageView avatarView;

    @BindView(R.id.changeAvatar)
    View changeAvatarButton;

    @BindView(R.id.name)
    TextView nameView;

    @BindView(R.id.age)
    TextView ageView;

    @BindView(R.id.gender)
    TextView genderView;

    @BindView(R.id.description)
    TextView descriptionView;

    @BindView(R.id.work)
    TextView workView;

    @BindView(R.id.education)
    TextView educationView;

    @BindView(R.id.progress)
    View progressView;

    public ProfileEditViewHolder(@NonNull Activity activity) {
        this.mActivity = activity;

        // Binding happens in the constructor, so the activity's layout must already be set when
        // this holder is created; a missing view id throws here.
        ButterKnife.bind(this, mActivity);
    }

}
