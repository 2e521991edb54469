/*
 * An icon button that turns its liked, maxed and incoming flags into drawable states, so that a
 * state-list drawable can choose the icon. Each setter stores its flag and recomputes the states
 * at once.
 */
package dating.astory.view;

import android.content.Context;
import android.util.AttributeSet;

import dating.astory.R;

public class FeedLikeButton extends IconButton {
    private boolean mIsLiked;

    private boolean mIsMaxed;

    private boolean mIsIncoming;

    public FeedLikeButton(Context context) {
        super(context);
    }

    public FeedLikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.feedLikeButtonStyle);
    }

    public FeedLikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLiked(boolean liked) {
        mIsLiked = liked;
        updateStates();
    }

    public void setMaxed(boolean maxed) {
        mIsMaxed = maxed;
        updateStates();
    }

    public void setIncoming(boolean isIncoming) {
        mIsIncoming = isIncoming;
        updateStates();
    }

    /**
     * Maxed outranks liked, so a button that is both liked and maxed reports only state_maxed;
     * incoming is added alongside either, e.g. liked plus incoming gives state_liked with
     * state_incoming.
     */
    private void updateStates() {
        int[] states;

        if (mIsMaxed && mIsIncoming) {
            states = new int[] {R.attr.state_maxed, R.attr.state_incoming};
        } else if (mIsMaxed) {
            states = new int[] {R.attr.state_maxed};
        } else if (mIsLiked && mIsIncoming) {
            states = new int[] {R.attr.state_liked, R.attr.state_incoming};
        } else if (mIsLiked) {
            states = new int[] {R.attr.state_liked};
        } else if (mIsIncoming) {
            states = new int[] {R.attr.state_incoming};
        } else {
            states = new int[] { };
        }

        // Passed with merge set, so these states are added to the view's own drawable states
        // rather than replacing them.
        setImageState(states, true);
    }
}
