/*
 * Holds the crop screen's done button and crop view, which ButterKnife binds from the activity's
 * layout in the constructor, so both fields are usable once construction returns.
 */
package dating.astory.ui.profile.edit.crop;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.theartofdev.edmodo.cropper.CropImageView;

import dating.astory.R;

class CropImageViewHolder {

    @BindView(R.id.done)
    View doneButton;

    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

    private Activity mActivity;

    public CropImageViewHolder(@NonNull Activity activity) {
        mActivity = activity;
        ButterKnife.bind(this, activity);
    }

}
