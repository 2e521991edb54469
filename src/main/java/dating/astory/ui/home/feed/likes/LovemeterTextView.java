/*
 * Shows a like-count label beside the lovemeter: a tilted, upper-cased milestone line above a step
 * line reading x and the count. setFilled fills in the texts and hides the whole view at 0. On
 * each non-zero count it moves the view to the fill line given by LovemeterPositioning and pops it
 * in from scale 0. The position is also recomputed on every layout, so the positioning object must
 * be set before the first layout.
 */
package dating.astory.ui.home.feed.likes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import dating.astory.R;
import dating.astory.util.TypefaceHelper;

class LovemeterTextView extends LinearLayout {

    private static final long ANIMATION_DURATION = 300;

    private int mShadowColor;
    private float mShadowRadius;
    private int mStepSize;
    private int mAwesomeSize;
    private int mMaxedSize;

    private int mFilled;

    private AppCompatTextView mMilestoneTextView;
    private AppCompatTextView mStepTextView;

    private LovemeterPositioning mLovemeterPositioning;

    public LovemeterTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    private void init() {
        Resources res = getResources();
        mShadowColor = res.getColor(R.color.black50);
        mShadowRadius = res.getDimensionPixelSize(R.dimen.lovemeter_shadow_radius);
        mStepSize = res.getDimensionPixelSize(R.dimen.lovemeter_text_step_size);
        mAwesomeSize = res.getDimensionPixelSize(R.dimen.lovemeter_text_awesome_size);
        mMaxedSize = res.getDimensionPixelSize(R.dimen.lovemeter_text_maxed_size);

        // createTextView applies mShadowRadius and mShadowColor, so those fields have to be loaded
        // above before it runs.
        mMilestoneTextView = createTextView();
        mMilestoneTextView.setRotation(6f);
        mMilestoneTextView.setAllCaps(true);

        mStepTextView = createTextView();
        mStepTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStepSize);

        addView(mMilestoneTextView);
        addView(mStepTextView);
    }

    private AppCompatTextView createTextView() {
        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(mShadowRadius, 0, 0, mShadowColor);
        textView.setTypeface(TypefaceHelper.getTypefaceByName(getContext(), "Roboto Black"));
        return textView;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // init calls addView without params, so both lines use these and stay aligned to the end
        // side.
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        return layoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The height depends on the text just set, so the translation is redone once the new size
        // is laid out.
        updatePositioning();
    }

    public void setLovemeterPositioning(LovemeterPositioning lovemeterPositioning) {
        mLovemeterPositioning = lovemeterPositioning;
    }

    public void setFilled(int filled) {
        mFilled = filled;

        setVisibility(filled == 0 ? INVISIBLE : VISIBLE);

        if (filled != 0) {

            // Set for every count, then replaced with the free-gift text at 30.
            mStepTextView.setText("x" + filled);

            // Only the exact counts 10, 20 and 30 show a milestone line. Counts in between, such
            // as 15, hide it with GONE so it takes no space.
            if (filled == 10) {
                mMilestoneTextView.setVisibility(VISIBLE);
                mMilestoneTextView.setText(R.string.likes_wow);
                mMilestoneTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAwesomeSize);
            } else if (filled == 20) {
                mMilestoneTextView.setVisibility(VISIBLE);
                mMilestoneTextView.setText(R.string.likes_awesome);
                mMilestoneTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAwesomeSize);
            } else if (filled == 30) {
                mMilestoneTextView.setVisibility(VISIBLE);
                mMilestoneTextView.setText(R.string.likes_maxed);
                mMilestoneTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaxedSize);
                mStepTextView.setText(R.string.likes_free_gift);
            } else {
                mMilestoneTextView.setVisibility(GONE);
            }

            updatePositioning();
            animateShowing();
        }
    }

    private void updatePositioning() {
        // Raises the view by the fill line's height and lowers it by half its own height. Example:
        // height 80 and offset 170 give 40 - 170 = -130 px.
        setTranslationY(getHeight() / 2 - mLovemeterPositioning.getBottomOffset(mFilled));
    }

    private void animateShowing() {
        // Restarting from scale 0 every time makes each count change pop, even when the view was
        // already showing.
        setScaleX(0f);
        setScaleY(0f);
        animate().scaleY(1f).scaleX(1f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }
}
