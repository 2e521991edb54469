/*
 * Shows a draggable size picker with a round preview that grows and slides as the user drags, and
 * reports the chosen pixel size when the drag ends. init inflates the layout and reads the shadow,
 * minimum and maximum sizes from dimension resources; onFinishInflate binds the child views and
 * registers this view as the picker's listener. The picker works in a 0..1 fraction, so setSize
 * and onSizeChanged convert between that fraction and pixels, and mSize holds the last size in
 * pixels. show and hide fade the whole view with one shared animator field.
 */
package dating.astory.ui.camera.compose.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

/**
 * Assumes mMaxSize is larger than mMinSize, since both conversions divide by their difference.
 */
public class SizeView extends FrameLayout implements SizePickerView.OnSizeChangeListener {
    private static final int ANIMATION_DURATION = 150;

    private OnSizeSelectorListener mOnSizeSelectorListener;

    private int mShadowSize;
    private int mMinSize;
    private int mMaxSize;

    /**
     * Current size in pixels; set by setSize and by each picker change, and sent to the listener
     * when a drag ends.
     */
    private int mSize;

    /**
     * Running fade, or null when none is running; show and hide both read it to decide how to take
     * over.
     */
    private ViewPropertyAnimator mAnimator;

    @BindView(R.id.sizePicker) SizePickerView mPickerView;
    @BindView(R.id.sizePreview) ColorPreviewView mPreviewView;

    public SizeView(Context context) {
        super(context);
        init(context);
    }

    public SizeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.size_view, this);

        mShadowSize = context.getResources().getDimensionPixelSize(R.dimen.drawLayer_shadow);
        mMaxSize = context.getResources().getDimensionPixelSize(R.dimen.drawLayer_size_max);
        mMinSize = context.getResources().getDimensionPixelSize(R.dimen.drawLayer_size_min);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The view is both the binding target and the source that the ids are looked up in.
        ButterKnife.bind(this, this);

        // The preview stays hidden until a drag starts.
        mPreviewView.setVisibility(INVISIBLE);
        mPickerView.setOnSizeChangeListener(this);
    }

    public void setOnSizeSelectorListener(OnSizeSelectorListener onSizeSelectorListener) {
        mOnSizeSelectorListener = onSizeSelectorListener;
    }

    public void setColor(int color) {
        mPreviewView.setColor(color);
    }

    public void setSize(int size) {
        // Maps pixels to the picker's fraction: with min 10 and max 50, size 30 gives (30 - 10) /
        // 40 = 0.5.
        float value = ((float)(size - mMinSize)) / (mMaxSize - mMinSize);
        mSize = size;
        mPickerView.setSize(value);
    }

    @Override
    public void onSizeStartSelection() {
        updatePreviewSizeAndPosition();
        mPreviewView.show();
    }

    @Override
    public void onSizeChanged(float delta) {
        // Inverse of setSize: with min 10 and max 50, delta 0.25 gives 40 * 0.25 + 10 = 20, and
        // the int cast truncates any fraction.
        mSize = (int)((mMaxSize - mMinSize) * delta + mMinSize);
        updatePreviewSizeAndPosition();
    }

    @Override
    public void onSizeEndSelection() {
        mPreviewView.hide();
        if (mOnSizeSelectorListener != null) {
            mOnSizeSelectorListener.onSizeSelected(mSize);
        }
    }

    private void updatePreviewSizeAndPosition() {
        // p is 0 at the maximum size and 1 at the minimum, so larger sizes place the preview
        // nearer the top.
        float p = ((float) mMaxSize - mSize) / (mMaxSize - mMinSize);
        // Uses the measured height, so the result is only meaningful once this view has been
        // measured. With height 300, min 10 and shadow 5, the track is 300 - 10 - 10 = 280, and
        // the minimum size sits at y = 280.
        int trackLength = getMeasuredHeight() - mMinSize - mShadowSize * 2;
        float y = p * (trackLength);
        mPreviewView.setTranslationY(y);
        FrameLayout.LayoutParams lp = (LayoutParams) mPreviewView.getLayoutParams();
        // The preview is drawn at the size plus the shadow in each direction.
        lp.width = mSize + mShadowSize;
        lp.height = mSize + mShadowSize;
        mPreviewView.setLayoutParams(lp);
    }

    public void show() {
        // When a fade is running, its listener is removed before it is cancelled so its end
        // callback cannot run, and the new fade goes up from the current alpha.
        if (mAnimator != null) {
            mAnimator.setListener(null);
            mAnimator.cancel();
        } else {
            // With no fade running, the view starts fully transparent and becomes visible so it
            // can fade in.
            setAlpha(0);
            setVisibility(View.VISIBLE);
        }

        mAnimator = animate()
                .alpha(1.0f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mAnimator = null;
                        setAlpha(1);
                        setVisibility(View.VISIBLE);
                    }
                });
        mAnimator.start();
    }

    public void hide() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }

        mAnimator = animate()
                .alpha(0.0f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mAnimator = null;
                        // Alpha is put back to 1 while the view is invisible; show resets it to 0
                        // before fading in again.
                        setAlpha(1);
                        setVisibility(View.INVISIBLE);
                    }
                });
        mAnimator.start();
    }

    public interface OnSizeSelectorListener {
        void onSizeSelected(int size);
    }
}
