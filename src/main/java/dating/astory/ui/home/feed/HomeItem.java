/*
 * An item in the home feed that reports the view type used to show it.
 */
package dating.astory.ui.home.feed;

public interface HomeItem {

    int getViewType();

}
