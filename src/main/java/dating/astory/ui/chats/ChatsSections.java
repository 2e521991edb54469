/*
 * Holds the section view-type ids that both the sections and the factory use.
 */
package dating.astory.ui.chats;

public class ChatsSections {

    /**
     * Each value must be unique, because each one picks a single creator.
     */
    public static final int SECTION_MESSAGES = 0;
    public static final int SECTION_CONCIERGE = 1;

}
