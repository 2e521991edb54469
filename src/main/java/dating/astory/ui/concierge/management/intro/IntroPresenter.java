/*
 * Drives the intro section by subscribing to the section's scenario list and pushing each emitted
 * list into the view holder's adapter. It also opens the editor for a new intro. At most one
 * subscription is held: setSection replaces it, destroy drops it on detach, and create restores it
 * on reattach when a section is known.
 */
package dating.astory.ui.concierge.management.intro;

import dating.astory.app.App;
import dating.astory.model.concierge.Scenario;
import dating.astory.ui.concierge.creating.CreatingScenarioActivity;
import dating.astory.util.analytics.AnalyticsManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class IntroPresenter {
    @Inject
    AnalyticsManager mAnalyticsManager;
    private IntroViewHolder mViewHolder;
    private IntroSection mSection;
    private Disposable mScenariosSubscription;

    public IntroPresenter(IntroViewHolder viewHolder) {
        mViewHolder = viewHolder;
        App.get().getUiComponent().inject(this);
    }

    final void setItems(List<Scenario> scenarios) {
        mViewHolder.setItems(scenarios);
    }

    public void setSection(IntroSection section) {
        if(mScenariosSubscription != null) {
            mScenariosSubscription.dispose();
        }
        mSection = section;
        subscribeOnScenarios();
    }

    private void subscribeOnScenarios() {
        mScenariosSubscription = mSection.observeScenarios().subscribe(scenarios -> setItems(scenarios));
    }

    void create() {
        // Skips when a subscription is still live, so an attach right after setSection doesn't
        // subscribe twice.
        if(mSection != null && mScenariosSubscription == null) {
            subscribeOnScenarios();
        }
    }

    void destroy() {
        if(mScenariosSubscription != null) {
            mScenariosSubscription.dispose();
            // Nulled so that a later create can subscribe again.
            mScenariosSubscription = null;
        }
    }

    void addNew() {
        mAnalyticsManager.sendEvent("menu_chat_concsettings_add_new_intro");
        CreatingScenarioActivity.showNew(mViewHolder.itemView.getContext(), "intro");
    }
}
