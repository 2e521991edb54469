/*
 * Shows one PaidDescription (an image, a title and a text) in an inflated layout. setDescription
 * and onViewCreated both end in showDescription, and it acts only when both a description and
 * views are present. Because of that, the two calls may come in either order. onDestroyView drops
 * the views, so a description set after that is only stored. It is shown when a view is next
 * created.
 */
package dating.astory.ui.paid.billing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dating.astory.R;

/**
 * One page of the paid screens' pagers: an image, a title and a text. The description may arrive
 * before or after the view exists.
 */
public class PaidDescriptionFragment extends Fragment {

    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mDescriptionView;

    /**
     * Outlives the views. A view created again for this fragment instance shows the stored
     * description without another setDescription.
     */
    private PaidDescription mDescription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paid_description, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mImageView = (ImageView) view.findViewById(R.id.imageView);
        mTitleView = (TextView) view.findViewById(R.id.title);
        mDescriptionView = (TextView) view.findViewById(R.id.description);

        showDescription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // With mImageView null, showDescription returns at once until onViewCreated looks the
        // views up again.
        mImageView = null;
        mTitleView = null;
        mDescriptionView = null;
    }

    public void setDescription(PaidDescription description) {
        mDescription = description;
        showDescription();
    }

    private void showDescription() {
        // Acts only once both the view and the description are present.
        if (mImageView == null || mDescription == null) return;

        // Only mImageView is checked. The three views are found together and cleared together, so
        // the other two are present too.
        mImageView.setImageResource(mDescription.getImageResId());
        mTitleView.setText(mDescription.getTitleResId());
        mDescriptionView.setText(mDescription.getTextResId());
    }
}
