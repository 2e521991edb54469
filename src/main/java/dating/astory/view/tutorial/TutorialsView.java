/*
 * Full-screen overlay that queues tutorial messages and shows them one at a time in a single
 * reused TutorialMessageView. Each tutorial-specific method appends one or two Tutorial entries to
 * mTutorials and calls show. show fades the overlay in only when it is not already visible and the
 * queue is non-empty, and it polls the first entry when the fade-in ends. Closing a message either
 * rebinds the same view to the next queued tutorial or, once the queue is empty, removes the view
 * and fades the overlay out.
 */
package dating.astory.view.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import dating.astory.R;

import java.util.LinkedList;
import java.util.Queue;

import static dating.astory.view.tutorial.TutorialMessageView.BOTTOM;
import static dating.astory.view.tutorial.TutorialMessageView.CENTER;
import static dating.astory.view.tutorial.TutorialMessageView.START;
import static dating.astory.view.tutorial.TutorialMessageView.TOP;

public class TutorialsView extends FrameLayout {

    private static final int ANIMATION_DURATION = 200;

    /**
     * FIFO order: tutorials appear in the order they were added, including ones added while the
     * overlay is already up.
     */
    private Queue<Tutorial> mTutorials = new LinkedList<>();

    public TutorialsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TutorialsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(@NonNull Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.tutorialsBackgroundColor));

        // Clickable so that touches landing on the overlay are consumed instead of reaching the
        // views beneath it.
        setClickable(true);
        // Stays hidden until show finds queued tutorials.
        setVisibility(GONE);
    }

    /**
     * A null view means the first tutorial of a run. The message view is inflated with this as its
     * parent, so it gets FrameLayout params, but the inflater does not attach it; it is then added
     * here. Later tutorials pass the existing view back in from the close listener.
     */
    private void showTutorial(View view, Tutorial tutorial) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.tutorial_message_view, this, false);
            addView(view);
        }

        TutorialMessageView tutorialMessageView = ((TutorialMessageView) view);
        tutorialMessageView.setText(tutorial.getText());
        tutorialMessageView.setCorner(tutorial.getCornerHorizontalPosition(), tutorial.getCornerVerticalPosition());
        // Reuse the same message view for the next queued tutorial, or close when none are left
        tutorialMessageView.setOnCloseListener(v -> {
            // Checked at close time rather than when the listener was set, so entries queued while
            // this message was visible are still picked up.
            if (mTutorials.isEmpty()) {
                removeView(v);
                close();
            } else {
                showTutorial(v, mTutorials.poll());
            }
        });

        // The params are read after the view has been added or reused, so they are this
        // FrameLayout's LayoutParams; start and end margins go into the left and right slots of
        // setMargins.
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.gravity = tutorial.getGravity();
        lp.setMargins(tutorial.getMarginStart(), tutorial.getMarginTop(), tutorial.getMarginEnd(), tutorial.getMarginBottom());

        view.setLayoutParams(lp);
        tutorialMessageView.show();
    }

    public void showChatsTutorial() {
        mTutorials.add(Tutorial.create(getContext())
                .text(R.string.tutorial_chats)
                .horizontal(CENTER)
                .vertical(TOP)
                .gravity(Gravity.TOP)
                .marginStart(R.dimen.tutorial_horizontal_default_margin)
                .marginTop(R.dimen.tutorial_chats_margin)
                .marginEnd(R.dimen.tutorial_horizontal_default_margin)
                .build());
        // show does nothing when the overlay is already visible; the new entry then waits in the
        // queue and appears after the current message is closed.
        show();
    }

    public void showFirstLikeTutorial() {
        mTutorials.add(Tutorial.create(getContext())
                .text(R.string.tutorial_first_like)
                .horizontal(CENTER)
                .vertical(BOTTOM)
                .gravity(Gravity.BOTTOM)
                .marginStart(R.dimen.tutorial_horizontal_default_margin)
                .marginEnd(R.dimen.tutorial_horizontal_default_margin)
                .marginBottom(R.dimen.tutorial_first_like_margin)
                .build());
        show();
    }

    public void showFirstQuestionTutorial() {
        mTutorials.add(Tutorial.create(getContext())
                .text(R.string.tutorial_first_question)
                .horizontal(START)
                .vertical(TOP)
                .gravity(Gravity.CENTER_VERTICAL)
                .marginStart(R.dimen.tutorial_horizontal_default_margin)
                .marginEnd(R.dimen.tutorial_horizontal_default_margin)
                .marginTop(R.dimen.tutorial_first_question_margin)
                .build());
        show();
    }

    public void showFirstConciergeTutorial() {
        mTutorials.add(Tutorial.create(getContext())
                .text(R.string.tutorial_concierge_greet)
                .horizontal(START)
                .vertical(TOP)
                .gravity(Gravity.TOP)
                .marginStart(R.dimen.tutorial_horizontal_min_margin)
                .marginEnd(R.dimen.tutorial_horizontal_max_margin)
                .marginTop(R.dimen.tutorial_concierge_greet)
                .build());
        // Both concierge messages are queued before show, so the deliver message follows the greet
        // message in the same view after the first one is closed.
        mTutorials.add(Tutorial.create(getContext())
                .text(R.string.tutorial_concierge_deliver)
                .horizontal(START)
                .vertical(BOTTOM)
                .gravity(Gravity.TOP)
                .marginStart(R.dimen.tutorial_horizontal_min_margin)
                .marginEnd(R.dimen.tutorial_horizontal_max_margin)
                .marginTop(R.dimen.tutorial_concierge_deliver)
                .build());
        show();
    }

    public void showChatLockedTutorial() {
        mTutorials.add(Tutorial.create(getContext())
                .text(R.string.tutorial_chat_locked)
                .horizontal(CENTER)
                .vertical(BOTTOM)
                .gravity(Gravity.CENTER)
                .marginStart(R.dimen.tutorial_horizontal_default_margin)
                .marginEnd(R.dimen.tutorial_horizontal_default_margin)
                .build());
        show();
    }

    public void showFirstColorTutorial() {
        mTutorials.add(Tutorial.create(getContext())
                .text(R.string.tutorial_first_color)
                .horizontal(CENTER)
                .vertical(BOTTOM)
                .gravity(Gravity.CENTER_VERTICAL)
                .marginStart(R.dimen.tutorial_horizontal_default_margin)
                .marginEnd(R.dimen.tutorial_horizontal_default_margin)
                .marginBottom(R.dimen.tutorial_first_color)
                .build());
        show();
    }

    public void showFirstPermanentTutorial() {
        mTutorials.add(Tutorial.create(getContext())
                .text(R.string.tutorial_first_permanent)
                .horizontal(START)
                .vertical(BOTTOM)
                .gravity(Gravity.BOTTOM)
                .marginStart(R.dimen.tutorial_horizontal_min_margin)
                .marginEnd(R.dimen.tutorial_horizontal_max_margin)
                .marginBottom(R.dimen.tutorial_first_permanent)
                .build());
        show();
    }

    public void show() {
        // An already visible overlay keeps its current queue flow, and an empty queue never shows
        // a blank overlay.
        if (getVisibility() != VISIBLE && !mTutorials.isEmpty()) {
            setAlpha(0f);
            setVisibility(VISIBLE);

            animate()
                    .alpha(1f)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(ANIMATION_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setAlpha(1f);
                            // Polled only after the fade-in, so entries added during the animation
                            // are still in the queue; passing null inflates a fresh message view.
                            showTutorial(null, mTutorials.poll());
                        }
                    })
                    .start();
        }
    }

    private void close() {
        // Runs only when the overlay is visible and its fade-in has finished, which the alpha
        // threshold checks.
        if (getVisibility() == VISIBLE && getAlpha() > 0.99) {
            animate()
                    .alpha(0f)
                    .setDuration(ANIMATION_DURATION)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Setting GONE before resetting alpha keeps the overlay from flashing
                            // back at full opacity.
                            setVisibility(GONE);
                            setAlpha(1f);
                            // Tutorials queued during the fade-out are shown now.
                            show();
                        }
                    })
                    .start();
        }
    }

}
