/*
 * Drives the greeting section card. It feeds the section's scenario list into the row list and
 * uses the manager's active-scenario id to set the switch. create does nothing until setSection
 * has run. create and destroy, called on window attach and detach, rebuild and drop both
 * subscriptions. Switch changes come back through greetNewVisitors, which activates, deactivates
 * or opens the creation screen.
 */
package dating.astory.ui.concierge.management.greeting;

import android.text.TextUtils;

import dating.astory.app.App;
import dating.astory.manager.ScenarioManager;
import dating.astory.model.concierge.Scenario;
import dating.astory.ui.concierge.creating.CreatingScenarioActivity;
import dating.astory.util.analytics.AnalyticsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GreetingPresenter {

    @Inject
    ScenarioManager mScenarioManager;
    @Inject
    AnalyticsManager mAnalyticsManager;

    private CompositeDisposable mDisposables = new CompositeDisposable();
    private GreetingSection mSection;
    private List<Scenario> mItems = Collections.emptyList();
    private Disposable mScenariosSubscription;
    private GreetingViewHolder mViewHolder;

    public GreetingPresenter(GreetingViewHolder viewHolder) {
        mViewHolder = viewHolder;
        App.get().getUiComponent().inject(this);
    }

    /**
     * An empty list also forces the switch off, since there is nothing to activate. A non-empty
     * list leaves the switch as the active-scenario stream set it.
     */
    final void setItems(List<Scenario> scenarios) {
        mItems = scenarios;
        mViewHolder.setItems(scenarios);
        if (scenarios.isEmpty()) {
            mViewHolder.setGreetingsEnabled(false);
        }
    }

    public void setSection(GreetingSection section) {
        // Drops the subscription to any previous section before subscribing to the new one, so
        // only one section's lists reach setItems.
        if (mScenariosSubscription != null) {
            mScenariosSubscription.dispose();
        }
        mSection = section;
        mDisposables.clear();
        subscribeOnActiveScenario();
        subscribeOnScenarios();
    }

    private void subscribeOnActiveScenario() {
        mDisposables.add(mScenarioManager.observeActivateScenario()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scenarioId -> {
                    // A null or empty id turns the switch off; any other id turns it on.
                    mViewHolder.setGreetingsEnabled(!TextUtils.isEmpty(scenarioId));
                }));
    }

    private void subscribeOnScenarios() {
        mScenariosSubscription = mSection.observeScenarios()
                .subscribe(scenarios -> setItems(scenarios));
    }

    void create() {
        // The null check on the list subscription keeps a repeated attach from subscribing twice.
        // Without a section there is nothing to observe.
        if (mSection != null && mScenariosSubscription == null) {
            subscribeOnActiveScenario();
            subscribeOnScenarios();
        }
    }

    void destroy() {
        if (mScenariosSubscription != null) {
            mScenariosSubscription.dispose();
            mScenariosSubscription = null;
        }
        mDisposables.clear();
    }

    void greetNewVisitors(boolean isEnabled) {
        // For example, with items [A, B], switching on activates A's id. With no items it opens
        // the creation screen instead. Switching off passes null to the manager.
        if (isEnabled) {
            if (mItems.isEmpty()) {
                addNew();
            } else {
                Scenario scenario = mItems.get(0);
                selectActive(scenario);
            }
        } else {
            deactivateScenario();
        }
    }

    private void selectActive(Scenario scenario) {
        mScenarioManager.activate(scenario.getId());
    }

    private void deactivateScenario() {
        mScenarioManager.activate(null);
    }

    void addNew() {
        mAnalyticsManager.sendEvent("menu_chat_concsettings_add_new_greet");
        CreatingScenarioActivity.showNew(mViewHolder.itemView.getContext(), "greeting");

    }
}
