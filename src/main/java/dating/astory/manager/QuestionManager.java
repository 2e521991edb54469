/*
 * Caches the latest question list and the current active question, fetches each from the API on
 * first demand and replays it to subscribers. Both getters return BehaviorSubjects, so a
 * subscriber gets the last stored value at once and then each later one. Request callbacks deliver
 * results through setQuestions and setActiveQuestion, which push into the subjects.
 */
package dating.astory.manager;

import dating.astory.model.post.QuestionResponse;
import dating.astory.model.post.QuestionsResponse;
import dating.astory.model.post.ScenarioMessage;
import dating.astory.network.Api;
import dating.astory.network.request.GetActiveQuestionRequest;
import dating.astory.network.request.GetQuestionsRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import java8.util.Optional;

public class QuestionManager {

  /**
   * Upper bound on the number of questions asked for in each list fetch.
   */
  private static final int LIMIT = 5;

  private BehaviorSubject<List<ScenarioMessage>> mQuestions = BehaviorSubject.create();
  private BehaviorSubject<Optional<ScenarioMessage>> mActiveQuestion = BehaviorSubject.create();
  private Storage mStorage;
  private Api mApi;
  private ErrorHandlerProvider mErrorHandlerProvider;

  QuestionManager(
      Storage storage,
      Api api,
      ErrorHandlerProvider errorHandlerProvider
  ) {
    mStorage = storage;
    mApi = api;
    mErrorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Public so callers can force a refresh; the new list replaces the cached one and is emitted to
   * current subscribers. The session token is read at send time.
   */
  public void receiveNew() {
    GetQuestionsRequest
        .create()
        .token(mStorage.getSession().getToken())
        .limit(LIMIT)
        .api(mApi)
        .errorHandler(mErrorHandlerProvider.provideErrorHandler())
        .onResult(o -> setQuestions(o))
        .build()
        .send();
  }

  private void receiveNewActive() {
    GetActiveQuestionRequest
        .create()
        .token(mStorage.getSession().getToken())
        .api(mApi)
        .errorHandler(mErrorHandlerProvider.provideErrorHandler())
        .onResult(o -> setActiveQuestion(o))
        .build()
        .send();
  }

  final void setQuestions(QuestionsResponse questions) {
    mQuestions.onNext(questions.getQuestions());
  }

  final void setActiveQuestion(QuestionResponse response) {
    // RxJava 2 subjects reject null items, so a missing question is stored as an empty Optional,
    // meaning there is no active question.
    mActiveQuestion.onNext(Optional.ofNullable(response.getQuestion()));
  }

  public Observable<Optional<ScenarioMessage>> getActiveMessage() {
    // Until a result has been stored, every call sends the request again.
    if (!mActiveQuestion.hasValue()) {
      receiveNewActive();
    }
    return mActiveQuestion;
  }

  public Observable<List<ScenarioMessage>> getQuestions() {
    if (!mQuestions.hasValue()) {
      receiveNew();
    }
    return mQuestions;
  }
}
