/*
 * Drives the footer row under the scenario list, whose buttons add a text message, open the
 * question-source dialog or fetch example questions, each forwarded to the shared
 * ScenarioViewModel. Its one subscription decides whether the fill-randomly button shows. That
 * subscription sits in mDisposables together with any pending example request, so destroy cancels
 * both. setViewModel must run before create or any button action, because they all read
 * mViewModel.
 */
package dating.astory.ui.concierge.creating;

import dating.astory.app.App;
import dating.astory.model.concierge.ScenarioQuestions;
import dating.astory.network.Api;
import dating.astory.network.request.GetScenarioExampleRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class FooterPresenter {
    @Inject
    Api mApi;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;
    @Inject
    Storage mStorage;

    private ScenarioViewModel mViewModel;
    /**
     * Holds the fill-randomly subscription and in-flight example requests; clear() disposes them
     * but keeps the container usable for the next create.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private FooterViewHolder mView;

    FooterPresenter(FooterViewHolder view) {
        mView = view;
        App.get().getUiComponent().inject(this);
    }

    void setViewModel(ScenarioViewModel viewModel) {
        mViewModel = viewModel;
        create();
    }

    void addTextMessage() {
        mViewModel.addText();
    }

    /**
     * Only "question" and "text" add an entry; any other type is ignored.
     */
    void addNewItem(String messageType) {
        switch (messageType) {
            case "question":
                mViewModel.addQuestion();
                break;
            case "text":
                mViewModel.addText();
                break;
            default:
                // do nothing
        }
    }

    void addQuestion() {
        mView.showSelectDialog("question", mViewModel.getScenarioType());
    }

    void fillQuestionsRandomly() {
        // The request is tracked in mDisposables, so destroy disposes it along with the footer
        // subscription.
        mDisposables.add(GetScenarioExampleRequest.create()
                .scenarioType(mViewModel.getScenarioType())
                .token(mStorage.getSession().getToken())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult((ScenarioQuestions questions) -> mViewModel.setMessages(questions.getQuestions()))
                .build().send());
    }

    void create() {
        // Clearing first prevents a second, duplicate subscription when the footer is attached
        // again.
        destroy();
        mDisposables.add(mViewModel.observeFillRandomlyEnabled().subscribe(isEnabled -> mView.setFillRandomlyEnabled(isEnabled)));
    }

    void destroy() {
        mDisposables.clear();
    }
}
