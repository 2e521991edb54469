/*
 * Hosts the like, chat and gift buttons, a lovemeter and a like animation frame, and turns
 * presenter calls into view changes. After inflation the child views are bound and the lovemeter
 * starts hidden. setReactionsPresenter must then be called: it registers this view and routes each
 * button click to the presenter. The presenter pushes state back through setFill, setIncomingLike,
 * clear and animateLike, and opens screens through showGift and showChat. One Handler schedules
 * the lovemeter's fade-out, and every show or clear cancels the pending one.
 */
package dating.astory.ui.reactions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.ui.chat.ChatActivity;
import dating.astory.ui.gift.GiftActivity;
import dating.astory.ui.home.feed.likes.GiftButton;
import dating.astory.ui.home.feed.likes.LikesFrame;
import dating.astory.ui.home.feed.likes.LovemeterView;
import dating.astory.util.ContextUtils;
import dating.astory.util.log.LogManager;
import dating.astory.view.FeedLikeButton;
import dating.astory.view.IconButton;

public class ReactionsLayout extends FrameLayout implements ReactionsView {

    /**
     * Milliseconds the lovemeter stays up after showLovemeter before fading out; each new call
     * restarts this wait.
     */
    private static final long LOVEMETER_DELAY = 2_000;

    private static final LogManager log = new LogManager("AdditionalActions");

    @BindView(R.id.like)
    FeedLikeButton mLikeButton;

    @BindView(R.id.chat)
    IconButton mChatButton;

    @BindView(R.id.gift)
    GiftButton mGiftButton;

    @BindView(R.id.lovemeter)
    LovemeterView mLovemeterView;

    @BindView(R.id.likeFlow)
    LikesFrame mLikeFlow;

    /**
     * Created in onFinishInflate, so showLovemeter and clear must not run before inflation
     * finishes; its whole queue is wiped on each show and clear.
     */
    private Handler mShowingHandler;
    private Runnable mLovemeterHidding = this::hideLovemeter;

    private ReactionsPresenter mPresenter;

    private boolean mIsViewAttached;

    public ReactionsLayout(@NonNull final Context context) {
        super(context);
    }

    public ReactionsLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactionsLayout(@NonNull final Context context,
                           @Nullable final AttributeSet attrs,
                           @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReactionsLayout(@NonNull final Context context,
                           @Nullable final AttributeSet attrs,
                           @AttrRes final int defStyleAttr,
                           @StyleRes final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mShowingHandler = new Handler();

        // Must follow inflation, since the child views only exist now.
        ButterKnife.bind(this, this);

        // INVISIBLE rather than GONE keeps its layout space while hidden, the same state
        // hideLovemeter leaves it in.
        mLovemeterView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mIsViewAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mIsViewAttached = false;
    }

    /**
     * Must run after inflation because it sets listeners on the bound buttons; setView makes the
     * presenter push its current state at once.
     */
    public void setReactionsPresenter(final ReactionsPresenter presenter) {
        mPresenter = presenter;
        mPresenter.setView(this);

        mLikeButton.setOnClickListener(view -> mPresenter.like());

        mGiftButton.setOnClickListener(view -> mPresenter.clickOnGift());

        mChatButton.setOnClickListener(view -> mPresenter.clickOnChat());
    }

    /**
     * Visibility is only written when it changes, and hiding uses GONE; setShown(false) leaves an
     * INVISIBLE layout as it is.
     */
    public void setShown(final boolean isVisible) {
        boolean prevVisible = getVisibility() == VISIBLE;
        if (prevVisible != isVisible) {
            setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Cancelling the pending fade-out first keeps the lovemeter up during repeated likes: likes at
     * 0 s and 1.5 s hide it at about 3.5 s, not 2 s.
     */
    public void showLovemeter() {
        mShowingHandler.removeCallbacksAndMessages(null);

        boolean isAlreadyVisible = mLovemeterView.getVisibility() == VISIBLE;

        mLovemeterView.setVisibility(VISIBLE);

        // If already visible, perhaps mid fade-out, the fade-in starts from the current alpha
        // instead of jumping to 0.
        mLovemeterView.setAlpha(isAlreadyVisible ?
                                mLovemeterView.getAlpha() :
                                0f);

        // Clearing the listener removes the end listener a previous hideLovemeter left on the
        // view's animator, which would otherwise set it INVISIBLE when this fade-in ends.
        mLovemeterView.animate()
                      .setInterpolator(new DecelerateInterpolator())
                      .alpha(1f)
                      .setDuration(250)
                      .setListener(null)
                      .start();

        mShowingHandler.postDelayed(mLovemeterHidding, LOVEMETER_DELAY);
    }

    /**
     * Becomes INVISIBLE only once the 250 ms fade to transparent ends.
     */
    final void hideLovemeter() {
        mLovemeterView.animate()
                      .setInterpolator(new AccelerateInterpolator())
                      .setDuration(250)
                      .alpha(0)
                      .setListener(new AnimatorListenerAdapter() {
                          @Override
                          public void onAnimationEnd(final Animator animation) {
                              mLovemeterView.setVisibility(INVISIBLE);
                          }
                      })
                      .start();
    }

    @Override
    public void setIncomingLike(final boolean isIncoming) {
        mLikeButton.setIncoming(isIncoming);
    }

    /**
     * 30 matches the presenter's MAX_FILL: fill 0 shows unliked, 12 liked but not maxed, 30 liked,
     * maxed and with a free gift.
     */
    @Override
    public void setFill(final int fill) {
        mLovemeterView.setFill(fill);
        mLikeButton.setMaxed(fill >= 30);
        mLikeButton.setLiked(fill != 0);
        mGiftButton.setFree(fill == 30);
    }

    @Override
    public void clear() {
        mShowingHandler.removeCallbacksAndMessages(null);
        hideLovemeter();
    }

    @Override
    public void animateLike() {
        showLovemeter();
        mLikeFlow.startLike();
    }

    @Override
    public void showGift(final boolean isForFree, final String userId, final String postId) {
        GiftActivity.show(getContext(), isForFree, userId, postId);
    }

    public Activity getActivity() {
        return ContextUtils.getBaseActivity(getContext());
    }

    /**
     * When no Activity is found the request is dropped without effect.
     */
    @Override
    public void showChat(final String chatId) {
        if (getActivity() != null) {
            ChatActivity.show(getActivity(), chatId);
        }
    }
}
