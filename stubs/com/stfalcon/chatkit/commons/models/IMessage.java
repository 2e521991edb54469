// Stand-in for the chatkit library (com.stfalcon.chatkit), which no registry serves. Written from
// the app's callers (ui/chat/ChatMessage and the ui/chat holders), with only the members they use.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/**
 * One message of the list. The adapter keys messages by id, tells incoming from outgoing by the
 * user's id and groups them under date headers by their creation date.
 */
public interface IMessage {

    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
