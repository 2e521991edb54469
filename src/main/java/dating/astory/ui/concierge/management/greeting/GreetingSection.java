/*
 * Greeting section model whose scenario list lives in a BehaviorSubject seeded with an empty list.
 * Each new observer gets the latest list at once (empty at first), then every list pushed through
 * updateScenarios.
 */
package dating.astory.ui.concierge.management.greeting;

import dating.astory.model.concierge.Scenario;
import dating.astory.ui.concierge.management.ConciergeSection;
import dating.astory.ui.concierge.management.SectionType;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;
import java.util.List;

public class GreetingSection extends ConciergeSection {

    private BehaviorSubject<List<Scenario>> mScenarios =
            BehaviorSubject.createDefault(Collections.<Scenario>emptyList());

    Observable<List<Scenario>> observeScenarios() {
        return mScenarios;
    }

    public void updateScenarios(List<Scenario> scenarios) {
        mScenarios.onNext(scenarios);
    }

    @Override
    public SectionType getType() {
        return SectionType.GREETING;
    }
}
