/*
 * Marks a concierge section as premium by reporting SectionType.PREMIUM, the same type its view
 * holder reports.
 */
package dating.astory.ui.concierge.management.premium;

import dating.astory.ui.concierge.management.ConciergeSection;
import dating.astory.ui.concierge.management.SectionType;

public class PremiumSection extends ConciergeSection {

    @Override
    public SectionType getType() {
        return SectionType.PREMIUM;
    }
}
