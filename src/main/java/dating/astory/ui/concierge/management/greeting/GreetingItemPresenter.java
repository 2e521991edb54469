/*
 * Keeps one row in step with its scenario. It shows the short content, then listens to the
 * manager's updated-scenario stream and redraws when a scenario with the same id arrives. The
 * holder calls create on window attach and destroy on detach, so the listening lasts only while
 * the row is attached.
 */
package dating.astory.ui.concierge.management.greeting;

import dating.astory.app.App;
import dating.astory.manager.ScenarioManager;
import dating.astory.model.concierge.Scenario;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class GreetingItemPresenter {

    @Inject
    ScenarioManager mScenarioManager;

    private CompositeDisposable mDisposables = new CompositeDisposable();
    private GreetingItemViewHolder mView;
    private Scenario mScenario;

    GreetingItemPresenter(GreetingItemViewHolder view) {
        mView = view;
        App.get().getUiComponent().inject(this);
    }

    public void setScenario(Scenario scenario) {
        mScenario = scenario;
        updateScenario();
        subscribeOnScenario();
    }

    private void updateScenario() {
        mView.setText(mScenario.getShortContent());
    }

    /**
     * Clearing first drops the listener for the previous scenario, so a recycled row follows only
     * the one it now shows. clear, unlike dispose, leaves the container usable for the add below.
     */
    private void subscribeOnScenario() {
        mDisposables.clear();
        if (mScenario != null) {
            mDisposables.add(mScenarioManager.observeUpdatedScenario()
                    .filter(scenario -> scenario.getId().equals(mScenario.getId()))
                    .subscribe(scenario -> {
                        mScenario = scenario;
                        updateScenario();
                    }));
        }
    }

    void onTitleClick() {
        mView.openEditScenario(mScenario);
    }

    void create() {
        subscribeOnScenario();
    }

    void destroy() {
        mDisposables.clear();
    }
}
