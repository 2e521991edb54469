// Stand-in for the chatkit library (com.stfalcon.chatkit), which no registry serves. Written from
// the app's callers (ui/chat/ChatMessage), with only the members they use.
package com.stfalcon.chatkit.commons.models;

/**
 * Marks a message that may have content other than plain text. Which registered holder shows it
 * is decided by MessageHolders.ContentChecker.
 */
public interface MessageContentType extends IMessage {

    /**
     * The message's content type code.
     */
    byte getType();

    /**
     * A message that carries an image.
     */
    interface Image extends IMessage {

        String getImageUrl();
    }
}
