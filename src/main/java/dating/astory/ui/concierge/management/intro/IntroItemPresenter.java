/*
 * Drives one scenario row by writing the scenario's short text into its view holder. It keeps that
 * text current by listening for updated scenarios from ScenarioManager whose id matches. The
 * adapter calls setScenario on each bind, and the view holder calls create on attach and destroy
 * on detach. Each of these replaces or drops the single live update subscription.
 */
package dating.astory.ui.concierge.management.intro;

import dating.astory.app.App;
import dating.astory.manager.ScenarioManager;
import dating.astory.model.concierge.Scenario;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class IntroItemPresenter {
    @Inject
    ScenarioManager mScenarioManager;
    private IntroItemViewHolder mView;
    private Scenario mScenario;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    IntroItemPresenter(IntroItemViewHolder view) {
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

    private void subscribeOnScenario() {
        // Uses clear rather than dispose so the composite stays usable for the next subscribe
        // after a rebind or reattach.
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
