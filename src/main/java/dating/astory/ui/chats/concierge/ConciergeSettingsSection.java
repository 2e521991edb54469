/*
 * Marks the concierge settings row in the chats list. The row has no data of its own.
 */
package dating.astory.ui.chats.concierge;

import android.os.Bundle;
import android.support.annotation.Nullable;

import dating.astory.ui.chats.ChatsSections;
import dating.astory.ui.common.sections.Section;

public class ConciergeSettingsSection implements Section {

    @Override
    public int getViewType() {
        return ChatsSections.SECTION_CONCIERGE;
    }

    @Nullable
    @Override
    public Bundle getData() {
        // The row shows fixed content, so no data is passed. The presenter's bind ignores this
        // argument.
        return null;
    }

}
