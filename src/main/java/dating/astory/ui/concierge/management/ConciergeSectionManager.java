/*
 * Creates each section lazily and caches it, so every caller of a getter receives the same object.
 * getSections builds the list once, holding greeting then intro; the adapter maps that order to
 * SectionType ordinals. The premium section is created only when asked for and is not in the list,
 * so it gets no row.
 */
package dating.astory.ui.concierge.management;

import dating.astory.ui.concierge.management.greeting.GreetingSection;
import dating.astory.ui.concierge.management.intro.IntroSection;
import dating.astory.ui.concierge.management.premium.PremiumSection;

import java.util.ArrayList;
import java.util.List;

public class ConciergeSectionManager {

    private List<ConciergeSection> mSections;
    private GreetingSection mGreetingSection;
    private IntroSection mIntroSection;
    private PremiumSection mPremiumSection;
    
    public List<ConciergeSection> getSections() {
        if (mSections == null) {
            mSections = createSections();
        }
        return mSections;
    }

    private List<ConciergeSection> createSections() {
        // The order of the adds below fixes each row's position, and so its SectionType in the
        // adapter.
        final ArrayList<ConciergeSection> sections = new ArrayList<>(3);
        sections.add(getGreetingSection());
        sections.add(getIntroSection());
        return sections;
    }

    GreetingSection getGreetingSection() {
        if (mGreetingSection == null) {
            mGreetingSection = new GreetingSection();
        }
        return mGreetingSection;
    }

    IntroSection getIntroSection() {
        if (mIntroSection == null) {
            mIntroSection = new IntroSection();
        }
        return mIntroSection;
    }

    public PremiumSection getPremiumSection() {
        if (mPremiumSection == null) {
            mPremiumSection = new PremiumSection();
        }
        return mPremiumSection;
    }

}
