/*
 * The two kinds of promotion a PromoteView can be set to: story or feed.
 */
package dating.astory.ui.paid.promote;

public enum PromoteType {
    STORY, FEED
}
