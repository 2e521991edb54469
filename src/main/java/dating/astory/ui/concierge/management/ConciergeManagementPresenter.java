/*
 * Fills the greeting and intro sections with concierge scenarios. receiveItems first applies the
 * ScenarioManager's cached scenarios, then asks it to refresh and applies the response when it
 * arrives. Add and delete events from the manager reapply the cache, so the sections follow edits
 * made elsewhere. destroy must be called when the screen ends to drop those subscriptions.
 */
package dating.astory.ui.concierge.management;

import dating.astory.app.App;
import dating.astory.manager.ScenarioManager;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.concierge.UserScenarioResponse;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ConciergeManagementPresenter {

    @Inject Api mApi;
    @Inject ErrorHandlerProvider mErrorHandlerProvider;
    @Inject Storage mStorage;
    @Inject ScenarioManager mScenarioManager;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private ConciergeManagementView mView;
    private ConciergeSectionManager mSectionManager;

    ConciergeManagementPresenter(ConciergeManagementView view, ConciergeSectionManager sectionManager) {
        mView = view;
        // Injection must come before the subscriptions below, because mScenarioManager is only set
        // by it.
        App.get().getUiComponent().inject(this);
        mSectionManager = sectionManager;
        mDisposables.add(mScenarioManager.observeAddedScenario()
                .subscribe(scenario -> updateFromCache()));
        mDisposables.add(mScenarioManager.observeDeletedScenario()
                .subscribe(id -> updateFromCache()));
    }

    void receiveItems() {
        // The cache is shown before the refresh request, so the list is filled without waiting for
        // the network.
        updateFromCache();
        mScenarioManager.invalidate(RequestUiCallbacks.<UserScenarioResponse>create()
                .progressStarted(() -> mView.showProgress())
                .progressEnded(() -> mView.hideProgress())
                .error(error -> mView.showError(error))
                .result(response -> handleResponse(response))
                .build());
        // The tutorial shows once: the flag is written right after showing it, so later visits
        // skip it.
        if (mStorage.isFirstConcierge()) {
            mView.showTutorial();
            mStorage.setFirstConcierge();
        }
    }

    private void updateFromCache() {
        onScenariosGot(
                mScenarioManager.getIntroScenarios(),
                mScenarioManager.getGreetingScenario());
    }

    void destroy() {
        // clear disposes both scenario subscriptions; the container itself stays usable.
        mDisposables.clear();
    }

    final void handleResponse(UserScenarioResponse response) {
        onScenariosGot(
                response.getIntroScenarios(),
                response.getGreetingScenario());
    }

    /**
     * A null greeting becomes an empty list and a present one a one-item list, so the greeting
     * section always receives a list and holds at most one scenario.
     */
    private void onScenariosGot(List<Scenario> introScenarios, Scenario greetingScenario) {
        List<Scenario> greetings;
        if (greetingScenario == null) {
            greetings = Collections.emptyList();
        } else {
            greetings = Collections.singletonList(greetingScenario);
        }
        mSectionManager.getGreetingSection().updateScenarios(greetings);
        mSectionManager.getIntroSection().updateScenarios(introScenarios);
    }
}
