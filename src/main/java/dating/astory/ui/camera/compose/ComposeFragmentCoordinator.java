/*
 * Switches the compose screen between its control panels and its text dialogs. The four presenters
 * are taken once from a PostPresenterCoordinator at construction and attached to whichever
 * fragment is shown. Each show method drops any switch still queued on the handler and posts a new
 * one, so when several are requested before the queue runs, only the last takes effect. The posted
 * work removes whatever occupies the controls container or the TextEdit tag, except the fragment
 * it is about to reuse. It then reattaches the presenter to a matching fragment or adds a new one.
 */
package dating.astory.ui.camera.compose;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import dating.astory.R;
import dating.astory.ui.camera.compose.overlays.draw.DrawFragment;
import dating.astory.ui.camera.compose.overlays.draw.DrawPresenter;
import dating.astory.ui.camera.compose.overlays.text.AnswerFragment;
import dating.astory.ui.camera.compose.overlays.text.TextEditFragment;
import dating.astory.ui.camera.compose.overlays.text.TextEditPresenter;
import dating.astory.ui.camera.compose.question.SelectQuestionFragment;
import dating.astory.ui.camera.compose.question.SelectQuestionPresenter;

class ComposeFragmentCoordinator {

    private FragmentManager mFragmentManager;
    private PostControlsPresenter mControlsPresenter;
    private TextEditPresenter mTextEditPresenter;
    private SelectQuestionPresenter mSelectQuestionPresenter;
    private DrawPresenter mDrawPresenter;

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the
     * coordinator. The posted fragment work runs on that thread, after the call that asked for it
     * has returned.
     */
    private Handler mHandler = new Handler();

    ComposeFragmentCoordinator(FragmentManager fragmentManager, PostPresenterCoordinator postPresenterCoordinator) {
        this.mFragmentManager = fragmentManager;
        this.mControlsPresenter = postPresenterCoordinator.getControlsPresenter();
        this.mTextEditPresenter = postPresenterCoordinator.getTextEditPresenter();
        this.mSelectQuestionPresenter = postPresenterCoordinator.getQuestionsPresenter();
        this.mDrawPresenter = postPresenterCoordinator.getDrawPresenter();
    }

    void showControls() {
        // A null token clears every pending callback and message, cancelling any other show
        // request not yet run.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(() -> {
            FragmentManager fm = mFragmentManager;
            Fragment fragment = fm.findFragmentById(R.id.controls);
            // The current controls fragment is passed as the exclusion, so only a TextEdit dialog
            // is removed here. The controls fragment itself is either kept or swapped out by
            // setControlsFragment below.
            removeFragmentsBeside(mFragmentManager, fragment);
            // A fragment already of the wanted type keeps its place and only receives the
            // presenter again.
            if (fragment instanceof PostControlsFragment) {
                ((PostControlsFragment) fragment).setPresenter(mControlsPresenter);
            } else {
                PostControlsFragment controlsFragment = new PostControlsFragment();
                controlsFragment.setPresenter(mControlsPresenter);
                setControlsFragment(fm, fragment, controlsFragment);
            }
        });
    }

    void showTextEdit() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(() -> {
            // Text edit and answer dialogs share the TextEdit tag, so the lookup finds whichever
            // one is showing, and the other kind is replaced rather than stacked.
            Fragment fragment = mFragmentManager.findFragmentByTag("TextEdit");
            // A removed answer dialog must not close the controls as it is dismissed.
            if (fragment instanceof AnswerFragment) {
                ((AnswerFragment) fragment).setPresenter(null);
            }
            // Only a text edit dialog is spared. The controls panel is always removed, so no panel
            // stays under the dialog.
            removeFragmentsBeside(mFragmentManager, fragment instanceof TextEditFragment ? fragment : null);
            if (fragment instanceof TextEditFragment) {
                ((TextEditFragment) fragment).setPresenter(mTextEditPresenter);
            } else {
                TextEditFragment textEditFragment = new TextEditFragment();
                textEditFragment.setPresenter(mTextEditPresenter);
                // Showing under the shared tag lets later show calls find and remove this dialog.
                textEditFragment.show(mFragmentManager, "TextEdit");
            }
        });
    }

    /**
     * Same flow as showControls, with the question picker as the panel in the controls container.
     */
    void showQuestions() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(() -> {
            FragmentManager fm = mFragmentManager;
            Fragment fragment = fm.findFragmentById(R.id.controls);
            removeFragmentsBeside(mFragmentManager, fragment);
            if (fragment instanceof SelectQuestionFragment) {
                ((SelectQuestionFragment) fragment).setPresenter(mSelectQuestionPresenter);
            } else {
                SelectQuestionFragment controlsFragment = new SelectQuestionFragment();
                controlsFragment.setPresenter(mSelectQuestionPresenter);
                setControlsFragment(fm, fragment, controlsFragment);
            }
        });
    }

    void showAnswer() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(() -> {
            Fragment fragment = mFragmentManager.findFragmentByTag("TextEdit");
            // A removed text edit dialog must not close the controls as it is dismissed.
            if (fragment instanceof TextEditFragment) {
                ((TextEditFragment) fragment).setPresenter(null);
            }
            // Mirrors showTextEdit: an existing answer dialog is kept, while the controls panel
            // and any text edit dialog are removed.
            removeFragmentsBeside(mFragmentManager, fragment instanceof AnswerFragment ? fragment : null);
            if (fragment instanceof AnswerFragment) {
                ((AnswerFragment) fragment).setPresenter(mTextEditPresenter);
            } else {
                AnswerFragment answerFragment = new AnswerFragment();
                answerFragment.setPresenter(mTextEditPresenter);
                answerFragment.show(mFragmentManager, "TextEdit");
            }
        });
    }

    /**
     * Same flow as showControls, with the drawing panel in the controls container.
     */
    void showDraw() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(() -> {
            FragmentManager fm = mFragmentManager;
            Fragment fragment = fm.findFragmentById(R.id.controls);
            removeFragmentsBeside(mFragmentManager, fragment);
            if (fragment instanceof DrawFragment) {
                ((DrawFragment) fragment).setPresenter(mDrawPresenter);
            } else {
                DrawFragment drawFragment = new DrawFragment();
                drawFragment.setPresenter(mDrawPresenter);
                setControlsFragment(fm, fragment, drawFragment);
            }
        });
    }

    /**
     * The old panel's removal and the new panel's addition are committed in one transaction. With
     * no previous fragment, it only adds.
     */
    private void setControlsFragment(FragmentManager fm, Fragment prevFragment, Fragment nextFragment) {
        final FragmentTransaction transaction = fm.beginTransaction();
        if (prevFragment != null) {
            transaction.remove(prevFragment);
        }
        transaction.add(R.id.controls, nextFragment);
        transaction.commit();
    }

    /**
     * Gathers both removals into a single transaction that is committed even when nothing was
     * removed. With a null exclude, both the controls fragment and the TextEdit fragment are
     * removed when present.
     */
    private void removeFragmentsBeside(FragmentManager fm, Fragment exclude) {
        final Fragment controlsFragment = fm.findFragmentById(R.id.controls);
        FragmentTransaction transaction = fm.beginTransaction();
        if (controlsFragment != null && controlsFragment != exclude) {
            transaction.remove(controlsFragment);
        }
        final Fragment editTextFragment = fm.findFragmentByTag("TextEdit");
        if (editTextFragment != null && editTextFragment != exclude) {
            transaction.remove(editTextFragment);
        }
        transaction.commit();
    }
}
