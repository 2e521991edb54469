/*
 * Links each chats section view type to the creator that inflates its layout and builds its view
 * holder.
 */
package dating.astory.ui.chats;

import dating.astory.ui.chats.concierge.ConciergeSettingsSectionPresenter;
import dating.astory.ui.chats.messages.MessagesSectionPresenter;
import dating.astory.ui.common.sections.DefaultSectionsFactory;

class ChatsSectionsFactory extends DefaultSectionsFactory {

    /**
     * The keys are the same ids that MessagesSection and ConciergeSettingsSection return from
     * getViewType.
     */
    public ChatsSectionsFactory() {
        addCreator(ChatsSections.SECTION_CONCIERGE, ConciergeSettingsSectionPresenter.getCreator());
        addCreator(ChatsSections.SECTION_MESSAGES, MessagesSectionPresenter.getCreator());
    }

}
