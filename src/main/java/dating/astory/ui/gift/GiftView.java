/*
 * Custom frame layout that shows a gift picture and an "xN" count label, switching between a small
 * and a big label depending on the count. Child views are bound by ButterKnife once inflation
 * finishes, so the setters can only be used on a view inflated from XML.
 */
package dating.astory.ui.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

public class GiftView extends FrameLayout {
    @BindView(R.id.smallGift) View mSmallGiftView;
    @BindView(R.id.smallGiftText) TextView mSmallGiftTextView;
    @BindView(R.id.bigGift) TextView mBigGiftView;
    @BindView(R.id.giftImage) ImageView mGiftImage;

    public GiftView(@NonNull Context context) {
        super(context);
    }

    public GiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor needs API 21 because the four-argument FrameLayout constructor exists only
     * from then on.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GiftView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding happens here rather than in the constructors, because the children from the
        // layout exist only after inflation.
        ButterKnife.bind(this, this);
    }

    public void setGiftImage(GiftImage giftImage) {
        // The picture comes from the resource id carried by the GiftImage value.
        mGiftImage.setImageResource(giftImage.getImageResId());
    }

    @SuppressLint("SetTextI18n")
    public void setPresentCount(int presentCount) {
        // Counts up to 15 use the small label; 16 and above hide it and show the big one, e.g. 20
        // shows "x20" in the big label.
        if (presentCount < 16) {
            mSmallGiftView.setVisibility(VISIBLE);
            mBigGiftView.setVisibility(GONE);

            mSmallGiftTextView.setText("x" + presentCount);
        } else {
            mSmallGiftView.setVisibility(GONE);
            mBigGiftView.setVisibility(VISIBLE);

            mBigGiftView.setText("x" + presentCount);
        }
    }
}
