package dating.astory.ui.profile.media;

import android.content.Context;

import dating.astory.view.recycler.DividerItemDecorator;

/**
 * Divider line between consecutive media rows of a profile. Colour and height are the app's list divider resources.
 */
public class MediaItemDecorator extends DividerItemDecorator {

    public MediaItemDecorator(Context context) {
        super(context);
    }
}
