/*
 * Says which sections the chats list shows and how to build them. Concierge settings comes first,
 * then messages. The factory links each section's view type to a presenter creator. update only
 * asks the shared chat manager for a fresh chats list.
 */
package dating.astory.ui.chats;

import dating.astory.app.App;
import dating.astory.ui.chats.concierge.ConciergeSettingsSection;
import dating.astory.ui.chats.messages.MessagesSection;
import dating.astory.ui.common.sections.Section;
import dating.astory.ui.common.sections.SectionsContract;
import dating.astory.ui.common.sections.SectionsFactory;
import dating.astory.ui.common.sections.SectionsPresenter;

import java.util.ArrayList;
import java.util.List;

class ChatsPresenter extends SectionsPresenter {

    public ChatsPresenter(SectionsContract.View view) {
        super(view);
    }

    /**
     * Builds a new list on each call. The view types of these sections are the keys that
     * ChatsSectionsFactory registers its creators under.
     */
    @Override
    protected List<Section> getSectionsList() {
        final List<Section> sections = new ArrayList<>();

        sections.add(new ConciergeSettingsSection());
        sections.add(new MessagesSection());

        return sections;
    }

    @Override
    protected SectionsFactory createSectionsFactory() {
        return new ChatsSectionsFactory();
    }

    /**
     * Only sends the request. This method handles no result.
     */
    void update() {
        App.getAppComponent().chatManager().requestChatsList();
    }

}
