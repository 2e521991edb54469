/*
 * Renders a vertical fill meter with milestone markers at fill values 10, 20 and 30, plus a text
 * label. Construction builds a child frame that holds the bar, three star bursts and three hearts,
 * then adds the text view beside it. setFill stores the value and pushes it to the bar, to the
 * hearts' filled state and to the text; on an exact milestone value it also plays that milestone's
 * star burst. onLayout then centres each heart and its star vertically on a pixel offset read from
 * dimension resources.
 */
package dating.astory.ui.home.feed.likes;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import dating.astory.R;

public class LovemeterView extends FrameLayout {

    /**
     * Vertical centre of each milestone marker, in pixels from the top of the bar frame, read in
     * initHearts and applied in onLayout to both the heart and the star of that milestone.
     */
    private int mHeart10y;
    private int mHeart20y;
    private int mHeart30y;

    /**
     * Last value given to setFill; it is not clamped, so values above 30 fill every heart and
     * values below 10 fill none.
     */
    private int mFill;
    private FrameLayout mBarFrame;
    private LovemeterBarView mBarView;
    private LovemeterTextView mTextView;

    private HeartView mHeart10;
    private HeartView mHeart20;
    private HeartView mHeart30;
    private StarLikeView mStar10;
    private StarLikeView mStar20;
    private StarLikeView mStar30;

    public LovemeterView(@NonNull Context context) {
        super(context);
        init();
    }

    public LovemeterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LovemeterView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LovemeterView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Order matters: initBar creates mBarFrame, which initStars and initHearts add into, and
     * mBarView, which initText configures. Stars are added before hearts, so each heart draws
     * above its star.
     */
    private void init() {

        initBar();
        initStars();
        initHearts();
        initText();
    }

    private void initBar() {

        Resources res = getResources();

        int barFrameWidth = res.getDimensionPixelSize(R.dimen.lovemeter_bar_frame_width);
        int barFrameTranslateX = res.getDimensionPixelSize(R.dimen.lovemeter_bar_translate_x);

        LayoutParams params = generateDefaultLayoutParams();
        params.width = barFrameWidth;

        mBarFrame = new FrameLayout(getContext());
        // With clipping off, the hearts and the scaling, rotating stars can draw past the frame's
        // own bounds.
        mBarFrame.setClipChildren(false);
        mBarFrame.setClipToPadding(false);
        mBarFrame.setTranslationX(barFrameTranslateX);

        addView(mBarFrame, params);

        int barWidth = res.getDimensionPixelSize(R.dimen.lovemeter_bar_width);
        int barHeight = res.getDimensionPixelSize(R.dimen.lovemeter_bar_height);

        mBarView = new LovemeterBarView(getContext());
        params = createBarLayoutParams();
        params.width = barWidth;
        params.height = barHeight;
        // The bar sits at the bottom centre of the frame, while the markers use top-anchored
        // params and are moved down by translation.
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        mBarFrame.addView(mBarView, params);
    }

    private void initHearts() {

        mHeart10 = new HeartView(getContext());
        mHeart20 = new HeartView(getContext());
        mHeart30 = new HeartView(getContext());

        mHeart10.setHeartResource(R.drawable.lovemeter_heart_10_empty, R.drawable.lovemeter_heart_10_filled);
        mHeart20.setHeartResource(R.drawable.lovemeter_heart_20_empty, R.drawable.lovemeter_heart_20_filled);
        mHeart30.setHeartResource(R.drawable.lovemeter_heart_30_empty, R.drawable.lovemeter_heart_30_filled);

        Resources res = getResources();
        mHeart10y = res.getDimensionPixelSize(R.dimen.lovemeter_heart10_y);
        mHeart20y = res.getDimensionPixelSize(R.dimen.lovemeter_heart20_y);
        mHeart30y = res.getDimensionPixelSize(R.dimen.lovemeter_heart30_y);

        mBarFrame.addView(mHeart10, createBarLayoutParams());
        mBarFrame.addView(mHeart20, createBarLayoutParams());
        mBarFrame.addView(mHeart30, createBarLayoutParams());
    }

    private void initStars() {

        mStar10 = new StarLikeView(getContext());
        mStar20 = new StarLikeView(getContext());
        mStar30 = new StarLikeView(getContext());

        mBarFrame.addView(mStar10, createBarLayoutParams());
        mBarFrame.addView(mStar20, createBarLayoutParams());
        mBarFrame.addView(mStar30, createBarLayoutParams());
    }

    private void initText() {

        Resources res = getResources();

        // The bar and the text view get the same instance.
        LovemeterPositioning positioning = new LovemeterPositioning(getResources());
        mBarView.setLovemeterPositioning(positioning);

        mTextView = new LovemeterTextView(getContext());
        mTextView.setLovemeterPositioning(positioning);

        LayoutParams params = generateDefaultLayoutParams();
        params.rightMargin = res.getDimensionPixelSize(R.dimen.lovemeter_text_margin_right);

        addView(mTextView, params);
    }

    /**
     * This is also used by addView calls made without params, so any child added that way lands at
     * bottom-end.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;

        return params;
    }

    /**
     * These params set only horizontal centring, so a child starts at the top of the frame, which
     * is why onLayout's offsets are measured from there.
     */
    protected LayoutParams createBarLayoutParams() {

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        return params;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Translations are set after the normal layout so that getHeight returns the laid-out
        // size. Example: with a heart 20 offset of 100 px and a heart 40 px tall, translationY is
        // 100 - 20 = 80, which puts the heart's middle at 100 px. Each star uses its heart's
        // offset minus its own half height, so it is centred on that heart.
        super.onLayout(changed, left, top, right, bottom);

        mHeart30.setTranslationY(mHeart30y - mHeart30.getHeight() / 2);
        mHeart20.setTranslationY(mHeart20y - mHeart20.getHeight() / 2);
        mHeart10.setTranslationY(mHeart10y - mHeart10.getHeight() / 2);

        mStar10.setTranslationY(mHeart10y - mStar10.getHeight() / 2);
        mStar20.setTranslationY(mHeart20y - mStar20.getHeight() / 2);
        mStar30.setTranslationY(mHeart30y - mStar30.getHeight() / 2);
    }

    public void setFill(int fill) {
        mFill = fill;
        updateState();
    }

    private void updateState() {

        mBarView.fill(mFill);

        mHeart10.setState(mFill >= 10);
        mHeart20.setState(mFill >= 20);
        mHeart30.setState(mFill >= 30);

        // Layout is requested at 0 and at each milestone, the points where a heart's state flips
        // under single-step changes, so onLayout recentres the hearts from their current heights.
        if (mFill == 0 || mFill == 10 || mFill == 20 || mFill == 30) {
            requestLayout();
        }

        // Stars play only on an exact match. A jump from 5 to 25 fills the 10 and 20 hearts but
        // plays no star burst.
        if (mFill == 10) {
            mStar10.show();
        }

        if (mFill == 20) {
            mStar20.show();
        }

        if (mFill == 30) {
            mStar30.show();
        }

        mTextView.setFilled(mFill);
    }
}
