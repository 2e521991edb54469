/*
 * Shows a dot and a bubble that briefly lists counts of gifts, matches and likes. setCount stores
 * the three counts and fades the dot in when their sum is positive, or out when it is zero. blink
 * fills the bubble's text views and fades the bubble in, and the bubble fades out again on its own
 * two seconds later. A blink requested before the first setCount is remembered in mBlink, and that
 * setCount carries it out, so callers may invoke the two in either order.
 */
package dating.astory.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.util.log.LogManager;

/**
 * Expects its inflated layout to contain the seven ids bound below; onFinishInflate binds them, so
 * no public method may run before inflation completes.
 */
public class LikesBubbleView extends FrameLayout {

    private final static LogManager log = new LogManager("LikesBadgeView");
    /**
     * Length in milliseconds of every fade, for both the dot and the bubble.
     */
    private final static int ANIMATION_DURATION = 300;
    /**
     * Milliseconds the bubble stays fully shown after its fade-in ends, before hideBubble starts,
     * so one blink lasts about 300 + 2000 + 300 = 2600 ms.
     */
    private final static int BUBBLE_VISIBLE_TIMEOUT = 2000;

    @BindView(R.id.indicator)
    protected View mIndicatorView;
    @BindView(R.id.bubble)
    protected View mBubbleView;
    @BindView(R.id.giftsSpace)
    protected View mGiftsSpaceView;
    @BindView(R.id.matchesSpace)
    protected View mMatchesSpaceView;
    @BindView(R.id.giftsCount)
    protected TextView mGiftsCountView;
    @BindView(R.id.matchesCount)
    protected TextView mMatchesCountView;
    @BindView(R.id.likesCount)
    protected TextView mLikesCountView;
    /**
     * Set when blink is called before any setCount; the next setCount clears it and shows the
     * bubble if the counts changed and are not all zero.
     */
    private boolean mBlink;
    private int mLikesCount;
    private int mMatchesCount;
    private int mGiftsCount;
    /**
     * Becomes true on the first setCount and is never reset; until then blink only records a
     * request.
     */
    private boolean mInitialized = false;

    public LikesBubbleView(@NonNull Context context) {
        super(context);
    }

    public LikesBubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // Start state is a gone dot and an invisible bubble that keeps its layout space;
        // hideBubble returns the bubble to this same state.
        mIndicatorView.setVisibility(View.GONE);
        mBubbleView.setVisibility(View.INVISIBLE);

        // Each count gets its icon drawn above its number, at the drawable's intrinsic size.
        mGiftsCountView.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(getContext(), R.drawable.vic_notifications_gift_small), null, null);
        mMatchesCountView.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(getContext(), R.drawable.vic_notifications_match_small), null, null);
        mLikesCountView.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(getContext(), R.drawable.vic_notifications_like_small), null, null);
    }

    public void blink() {
        log.d("Blink with matches-%d, likes-%d, gifts-%d", mMatchesCount, mLikesCount, mGiftsCount);
        if (!mInitialized) {
            mBlink = true;
        } else {
            mBlink = false;
            // When all three counts are zero, nothing is filled or shown and the bubble keeps its
            // current state.
            if (mMatchesCount + mLikesCount + mGiftsCount != 0) {
                // Spacers separate only neighbouring visible counts, in the order gifts, matches,
                // likes. With gifts 2, matches 0 and likes 1, gifts and its spacer show, matches
                // and its spacer are gone, and likes shows, leaving one gap between the two.
                if (mGiftsCount > 0) {
                    mGiftsCountView.setText(String.valueOf(mGiftsCount));
                    mGiftsCountView.setVisibility(View.VISIBLE);
                    mGiftsSpaceView.setVisibility(mLikesCount + mMatchesCount > 0? View.VISIBLE : View.GONE);
                } else {
                    mGiftsCountView.setVisibility(View.GONE);
                    mGiftsSpaceView.setVisibility(View.GONE);
                }
                if (mMatchesCount > 0) {
                    mMatchesCountView.setText(String.valueOf(mMatchesCount));
                    mMatchesCountView.setVisibility(View.VISIBLE);
                    mMatchesSpaceView.setVisibility(mLikesCount > 0? View.VISIBLE : View.GONE);
                } else {
                    mMatchesCountView.setVisibility(View.GONE);
                    mMatchesSpaceView.setVisibility(View.GONE);
                }
                if (mLikesCount > 0) {
                    mLikesCountView.setText(String.valueOf(mLikesCount));
                    mLikesCountView.setVisibility(View.VISIBLE);
                } else {
                    mLikesCountView.setVisibility(View.GONE);
                }
                // The show waits for the next pre-draw, so the views just changed have been
                // measured with their new text before the fade starts. The listener removes
                // itself, so it fires once per blink, and the show is posted rather than run
                // inside the draw pass.
                getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        post(() -> LikesBubbleView.this.showBubble());
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Order of effects: store the counts, carry out a deferred blink, then update the dot.
     */
    public void setCount(int likesCount, int matchesCount, int giftsCount) {
        log.d("Set count to matches-%d, likes-%d, gifts-%d", matchesCount, likesCount, giftsCount);
        mInitialized = true;

        // Unchanged counts leave the dot as it is and drop a deferred blink without showing the
        // bubble.
        if (mLikesCount == likesCount && mMatchesCount == matchesCount && mGiftsCount == giftsCount) {
            log.d("Ignore same values");
            if (mBlink) {
                mBlink = false;
            }
        } else {
            mGiftsCount = giftsCount;
            mLikesCount = likesCount;
            mMatchesCount = matchesCount;
            // Fills the views the same way blink does, but here the show is posted directly
            // without waiting for a pre-draw pass.
            if (mBlink) {
                mBlink = false;
                if (mMatchesCount + mLikesCount + mGiftsCount != 0) {
                    if (mGiftsCount > 0) {
                        mGiftsCountView.setText(String.valueOf(mGiftsCount));
                        mGiftsCountView.setVisibility(View.VISIBLE);
                        mGiftsSpaceView.setVisibility(mLikesCount + mMatchesCount > 0? View.VISIBLE : View.GONE);
                    } else {
                        mGiftsCountView.setVisibility(View.GONE);
                        mGiftsSpaceView.setVisibility(View.GONE);
                    }
                    if (mMatchesCount > 0) {
                        mMatchesCountView.setText(String.valueOf(mMatchesCount));
                        mMatchesCountView.setVisibility(View.VISIBLE);
                        mMatchesSpaceView.setVisibility(mLikesCount > 0? View.VISIBLE : View.GONE);
                    } else {
                        mMatchesCountView.setVisibility(View.GONE);
                        mMatchesSpaceView.setVisibility(View.GONE);
                    }
                    if (mLikesCount > 0) {
                        mLikesCountView.setText(String.valueOf(mLikesCount));
                        mLikesCountView.setVisibility(View.VISIBLE);
                    } else {
                        mLikesCountView.setVisibility(View.GONE);
                    }
                    post(() -> LikesBubbleView.this.showBubble());
                }
            }
            // The dot follows the stored counts whether or not a blink ran: for example, counts 0,
            // 0, 1 show it and 0, 0, 0 hide it.
            if (mLikesCount + mMatchesCount + mGiftsCount > 0) {
                showIndicator();
            } else {
                hideIndicator();
            }
        }
    }

    private void showIndicator() {
        // Skips when the view is already fully visible. A fade-out from hideIndicator still
        // running is replaced by a fade-in from the current alpha.
        if (mIndicatorView.getVisibility() != View.VISIBLE || mIndicatorView.getAlpha() < 1f) {
            log.d("Show indicator");
            // The fade-out is dropped without its end action, which would hide the view.
            mIndicatorView.animate().setListener(null).cancel();
            // A hidden dot starts its fade from transparent, while a dot caught mid fade-out keeps
            // its current alpha, so 0.4 fades up to 1 without a flash.
            if (mIndicatorView.getVisibility() != View.VISIBLE) {
                mIndicatorView.setAlpha(0f);
            }
            mIndicatorView.setVisibility(View.VISIBLE);
            mIndicatorView
                    .animate()
                    .alpha(1f)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(ANIMATION_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Pins the final fully shown state once the fade ends.
                            LikesBubbleView.this.mIndicatorView.setAlpha(1f);
                            LikesBubbleView.this.mIndicatorView.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        }
    }

    private void hideIndicator() {
        // Only a visible dot fades; a second call during a fade-out starts a new 300 ms fade from
        // the current alpha.
        if (mIndicatorView.getVisibility() == View.VISIBLE) {
            log.d("Hide indicator");
            mIndicatorView
                    .animate()
                    .alpha(0f)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(ANIMATION_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Resets alpha to 1 after hiding, so visibility alone records whether
                            // the dot is shown. This end action also runs when the fade is
                            // cancelled, which is why showIndicator clears the listener before
                            // cancelling.
                            LikesBubbleView.this.mIndicatorView.setAlpha(1f);
                            LikesBubbleView.this.mIndicatorView.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }

    /**
     * A call while the bubble is visible, including during its hold or its fade-out, does nothing,
     * so overlapping blinks do not extend the two-second hold.
     */
    final void showBubble() {
        if (mBubbleView.getVisibility() != View.VISIBLE) {
            log.d("Show bubble");
            mBubbleView.setAlpha(0f);
            mBubbleView.setVisibility(View.VISIBLE);
            mBubbleView
                    .animate()
                    .alpha(1f)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(ANIMATION_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LikesBubbleView.this.mBubbleView.setAlpha(1f);
                            LikesBubbleView.this.mBubbleView.setVisibility(View.VISIBLE);
                            // The hide is scheduled only after the fade-in completes, so the
                            // bubble stays fully opaque for the whole BUBBLE_VISIBLE_TIMEOUT.
                            postDelayed(() -> LikesBubbleView.this.hideBubble(), BUBBLE_VISIBLE_TIMEOUT);
                        }
                    })
                    .start();
        }
    }

    private void hideBubble() {
        if (mBubbleView.getVisibility() == View.VISIBLE) {
            log.d("Hide bubble");
            mBubbleView
                    .animate()
                    .alpha(0f)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(ANIMATION_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Alpha goes back to 1 and visibility to INVISIBLE, which showBubble
                            // reads as not shown; showBubble sets alpha to 0 again before its next
                            // fade-in.
                            LikesBubbleView.this.mBubbleView.setAlpha(1f);
                            LikesBubbleView.this.mBubbleView.setVisibility(View.INVISIBLE);
                        }
                    })
                    .start();
        }
    }
}
