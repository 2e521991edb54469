/*
 * Base for a list section; each subclass reports its SectionType.
 */
package dating.astory.ui.concierge.management;

public abstract class ConciergeSection {

    public abstract SectionType getType();

}
