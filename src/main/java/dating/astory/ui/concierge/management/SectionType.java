/*
 * Section kinds; the adapter maps a row position to a constant by ordinal, so the order matters.
 */
package dating.astory.ui.concierge.management;

public enum SectionType {
    GREETING, INTRO, PREMIUM
}
