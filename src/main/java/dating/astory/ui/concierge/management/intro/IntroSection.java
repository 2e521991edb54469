/*
 * Holds the latest list of intro scenarios for a concierge section and replays it to each new
 * subscriber.
 */
package dating.astory.ui.concierge.management.intro;

import dating.astory.model.concierge.Scenario;
import dating.astory.ui.concierge.management.ConciergeSection;
import dating.astory.ui.concierge.management.SectionType;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;
import java.util.List;

public class IntroSection extends ConciergeSection {
    /**
     * Seeded with an empty list so that a subscriber such as IntroPresenter gets a value at once,
     * before updateScenarios is first called.
     */
    private BehaviorSubject<List<Scenario>> mScenarios = BehaviorSubject.createDefault(Collections.emptyList());

    Observable<List<Scenario>> observeScenarios() {
        return mScenarios;
    }

    public void updateScenarios(List<Scenario> scenarios) {
        mScenarios.onNext(scenarios);
    }

    @Override
    public SectionType getType() {
        return SectionType.INTRO;
    }
}
