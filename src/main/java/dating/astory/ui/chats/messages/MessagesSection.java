/*
 * Marks the messages list section. The row has no data of its own.
 */
package dating.astory.ui.chats.messages;

import android.os.Bundle;
import android.support.annotation.Nullable;

import dating.astory.ui.chats.ChatsSections;
import dating.astory.ui.common.sections.Section;

public class MessagesSection implements Section {

    @Override
    public int getViewType() {
        return ChatsSections.SECTION_MESSAGES;
    }

    @Nullable
    @Override
    public Bundle getData() {
        // No data is passed. The chats come from the adapter's setMessages.
        return null;
    }

}
