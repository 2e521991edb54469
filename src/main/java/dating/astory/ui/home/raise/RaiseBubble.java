/*
 * Popup bubble that shows a message for the current raise state. Its background is a
 * BubbleDrawable, and its label comes from an inflated layout. RaiseHelper supplies both the
 * colour and the text for the state. It starts hidden, and the first setRaiseState never shows it.
 * Any later call with a different state pops it in with a scale-up and upward slide. It then
 * shrinks away two seconds later and ends GONE.
 */
package dating.astory.ui.home.raise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import dating.astory.R;

public class RaiseBubble extends FrameLayout {

    private static final int ANIMATION_DURATION = 200;
    private static final int BUBBLE_VISIBLE_TIMEOUT = 2000;
    /**
     * Default whose look is applied during init before any state is set.
     */
    private RaiseState mRaiseState = RaiseState.GOOD;
    private BubbleDrawable mBubbleDrawable;
    private TextView mTextView;
    private RaiseHelper mRaiseHelper;
    /**
     * False until the first setRaiseState, which is how that first call is kept from popping the
     * bubble.
     */
    private boolean mIsInited;
    /**
     * On the first call it is left at its initial false, so only later calls can set it.
     */
    private boolean mIsChanged;

    public RaiseBubble(@NonNull Context context) {
        super(context);

        init();
    }

    public RaiseBubble(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RaiseBubble(@NonNull Context context, @Nullable AttributeSet attrs,
                       @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mRaiseHelper = new RaiseHelper(getContext());
        mBubbleDrawable = new BubbleDrawable(getResources());
        setBackground(mBubbleDrawable);

        // Inflating into this FrameLayout attaches the layout's children here, so findViewById
        // below can find the label.
        LayoutInflater.from(getContext()).inflate(R.layout.raise_bubble, this);
        mTextView = (TextView) findViewById(R.id.text);

        // Gives the label and colour the default look even if no state ever arrives.
        updateState();

        setVisibility(GONE);
    }

    public void setRaiseState(RaiseState state) {
        if (mIsInited) {
            // Compared before mRaiseState is overwritten: GOOD then MODERATE gives true, and
            // MODERATE again gives false.
            mIsChanged = state != mRaiseState;
        }

        mRaiseState = state;
        mIsInited = true;

        updateState();

        if (mIsChanged) {
            showBubble();
        }
    }

    private void updateState() {
        mBubbleDrawable.setColor(mRaiseHelper.getBubbleColor(mRaiseState));
        mTextView.setText(mRaiseHelper.getText(mRaiseState));
    }

    private void showBubble() {
        setVisibility(VISIBLE);
        setScaleX(0f);
        setScaleY(0f);
        // Starts at zero scale and half the height lower, so the pop grows upward into place.
        setTranslationY(getHeight() / 2);

        animate()
                .scaleX(1)
                .scaleY(1)
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(null);

        // Each show schedules its own hide, BUBBLE_VISIBLE_TIMEOUT ms after the pop.
        postDelayed(() -> hideBubble(), BUBBLE_VISIBLE_TIMEOUT);
    }

    final void hideBubble() {
        animate()
                .scaleX(0)
                .scaleY(0)
                .translationY(getHeight() / 2)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE is set only after the shrink finishes, so the animation stays
                        // visible.
                        setVisibility(GONE);
                    }
                });
    }
}
