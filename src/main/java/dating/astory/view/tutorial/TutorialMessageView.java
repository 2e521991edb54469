/*
 * A tutorial bubble made of message text, a pointer corner view placed against the bubble, and a
 * close control that fades the bubble out and then notifies its listener. The view starts
 * invisible, and its child fields exist only after onFinishInflate binds them, so setText,
 * setCorner and show need an inflated instance. TutorialsView drives it by setting text and
 * corner, registering an OnCloseListener and calling show; the close view triggers hide.
 */
package dating.astory.view.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TutorialMessageView extends RelativeLayout {

    /**
     * Position constants shared by the Horizontal and Vertical annotations; TOP and BOTTOM are
     * vertical, and the others are horizontal.
     */
    static final int START = 0;
    static final int TOP = 1;
    static final int END = 2;
    static final int BOTTOM = 3;
    static final int CENTER = 4;

    private static final int ANIMATION_DURATION = 200;

    @BindView(R.id.msg) protected TextView mMessageView;
    @BindView(R.id.corner) protected View mCornerView;
    @BindView(R.id.msgContainer) protected View mContainerView;
    @BindView(R.id.close) protected View mCloseView;

    private OnCloseListener mOnCloseListener;
    private int mMarginDefault;

    public TutorialMessageView(@NonNull Context context) {
        super(context);
        init();
    }

    public TutorialMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Horizontal inset applied to the corner when it is aligned to the start or end edge.
        mMarginDefault = getResources().getDimensionPixelSize(R.dimen.tutorial_corner_horizontal_margin);
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come before the click listener below, which dereferences mCloseView.
        ButterKnife.bind(this);

        mCloseView.setOnClickListener(v -> hide());
    }

    void setText(String text) {
        mMessageView.setText(text);
    }

    void setCorner(@Horizontal int horizontal,
                   @Vertical int vertical) {
        LayoutParams cornerLp = (LayoutParams) mCornerView.getLayoutParams();
        // These are fresh params that copy only the corner's width and height, so rules from an
        // earlier setCorner call are dropped when the view is reused for the next tutorial.
        LayoutParams lp = new LayoutParams(cornerLp.width, cornerLp.height);

        switch (vertical) {
            case TOP:
                lp.addRule(ALIGN_PARENT_TOP);
                break;
            case BOTTOM:
                // Aligns the corner's bottom with the message container's bottom rather than the
                // parent's.
                lp.addRule(ALIGN_BOTTOM, mContainerView.getId());
                break;
        }

        switch (horizontal) {
            case START:
                lp.addRule(ALIGN_PARENT_START);
                lp.setMarginStart(mMarginDefault);
                break;
            case END:
                lp.addRule(ALIGN_PARENT_END);
                lp.setMarginEnd(mMarginDefault);
                break;
            // CENTER gets no margin, and an unrecognised value leaves the corner with no
            // horizontal rule.
            case CENTER:
                lp.addRule(CENTER_HORIZONTAL);
                break;
        }

        mCornerView.setLayoutParams(lp);
    }

    void show() {
        // Starts fully transparent, because hide leaves alpha at 1 and the fade-in must begin from
        // 0.
        setAlpha(0f);
        setVisibility(VISIBLE);

        animate()
                .alpha(1f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setAlpha(1f);
                        setVisibility(VISIBLE);
                    }
                })
                .start();
    }

    void hide() {
        animate()
                .alpha(0f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Alpha is restored after the view is GONE so a later show starts from a
                        // known state; the listener then runs and may reuse this view for the next
                        // tutorial.
                        setVisibility(GONE);
                        setAlpha(1f);

                        if (mOnCloseListener != null) mOnCloseListener.onClose(TutorialMessageView.this);
                    }
                })
                .start();
    }

    void setOnCloseListener(@NonNull OnCloseListener clickListener) {
        mOnCloseListener = clickListener;
    }

    interface OnCloseListener {
        void onClose(View view);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({START, END, CENTER})
    @interface Horizontal {}

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TOP, BOTTOM})
    @interface Vertical {}
}
