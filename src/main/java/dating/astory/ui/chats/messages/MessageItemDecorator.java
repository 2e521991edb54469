package dating.astory.ui.chats.messages;

import android.content.Context;

import dating.astory.view.recycler.DividerItemDecorator;

/**
 * Divider line between consecutive chat rows. Colour and height are the app's list divider resources.
 */
public class MessageItemDecorator extends DividerItemDecorator {

    public MessageItemDecorator(Context context) {
        super(context);
    }
}
