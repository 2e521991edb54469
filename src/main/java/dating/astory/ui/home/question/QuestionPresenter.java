/*
 * Presenter for a question row. On the owner's create event it subscribes to QuestionManager's
 * active-message stream and skips empty values. It stores each present message and pushes its text
 * to the view. The add-story action hands the stored message back to the view. The one
 * subscription lives in a composite disposable that destroy clears.
 */
package dating.astory.ui.home.question;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import dating.astory.app.App;
import dating.astory.manager.QuestionManager;
import dating.astory.model.post.ScenarioMessage;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class QuestionPresenter implements LifecycleObserver {
    private QuestionView mView;

    @Inject
    QuestionManager mQuestionManager;
    /**
     * Holds the create subscription so destroy can cancel it; clear() leaves the container usable
     * if create runs again.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Stays null until the stream emits a present value, so addNewStory passes null before then.
     */
    private ScenarioMessage mQuestion;

    QuestionPresenter(QuestionView view) {
        mView = view;

        // Fills mQuestionManager, which create() dereferences, so this must happen before the
        // presenter is observed.
        App.get().getUiComponent().inject(this);

    }

    void addNewStory() {
        mView.showCameraForQuestion(mQuestion);
    }

    private void setQuestion(ScenarioMessage question) {
        mQuestion = question;
        mView.setQuestion(question.getText());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
              mDisposables.add(mQuestionManager
                      .getActiveMessage()
                      .filter(questions -> questions.isPresent())
                      .subscribe(questions -> setQuestion(questions.get())));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        mDisposables.clear();
    }
}
