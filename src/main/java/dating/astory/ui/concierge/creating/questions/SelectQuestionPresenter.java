/*
 * Loads the questions for one scenario type and message type with a GetScenarioQuestionsRequest
 * and pushes progress, errors and the resulting list to a SelectQuestionView. The constructor
 * fills dependencies; receiveQuestions starts the request and destroy cancels it.
 */
package dating.astory.ui.concierge.creating.questions;

import dating.astory.app.App;
import dating.astory.model.concierge.ScenarioQuestions;
import dating.astory.network.Api;
import dating.astory.network.request.GetScenarioQuestionsRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SelectQuestionPresenter {
    private SelectQuestionView mView;
    private String mScenarioType;
    private String mMessageType;
    private Disposable mQuestionsRequests;

    @Inject
    Api mApi;
    @Inject
    Storage mStorage;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;

    SelectQuestionPresenter(SelectQuestionView view, String scenarioType, String messageType) {
        mView = view;
        mScenarioType = scenarioType;
        mMessageType = messageType;

        // Injection runs here, so mApi, mStorage and mErrorHandlerProvider are set before
        // receiveQuestions can use them.
        App.get().getUiComponent().inject(this);
    }

    void receiveQuestions() {
        // Needs a stored session, as its token is read now; the Disposable from send is kept so
        // destroy can cancel it.
        mQuestionsRequests = GetScenarioQuestionsRequest.create().token(mStorage.getSession().getToken())
                .scenarioType(mScenarioType)
                .messageType(mMessageType)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onProgressStart(() -> mView.showProgress())
                .onProgressEnd(() -> mView.hideProgress())
                .onError(error -> mView.showError(error))
                .onResult(questions -> handleResult(questions))
                .build().send();
    }

    void destroy() {
        // The null check and reset make repeat calls, or a call before any request, do nothing.
        if (mQuestionsRequests != null) {
            mQuestionsRequests.dispose();
            mQuestionsRequests = null;
        }
    }

    final void handleResult(ScenarioQuestions questions) {
        mView.setItems(questions.getQuestions());
    }
}
