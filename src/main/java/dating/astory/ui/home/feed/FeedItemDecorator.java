package dating.astory.ui.home.feed;

import android.content.Context;

import dating.astory.view.recycler.DividerItemDecorator;

/**
 * Divider line between consecutive feed items. Colour and height are the app's list divider resources.
 */
public class FeedItemDecorator extends DividerItemDecorator {

    public FeedItemDecorator(Context context) {
        super(context);
    }
}
