/*
 * Integer view-type codes separating story items from BUY_PLACE entries.
 */
package dating.astory.ui.home.story;

class StoryViewType {
    static final int ITEM = 0;
    static final int BUY_PLACE = 1;
}
