// Stand-in for the chatkit library (com.stfalcon.chatkit), which no registry serves. Written from
// the app's callers (ui/chat/ChatUser), with only the members they use.
package com.stfalcon.chatkit.commons.models;

/**
 * Author of a chat message.
 */
public interface IUser {

    String getId();

    String getName();

    /**
     * Avatar url handed to the list's ImageLoader.
     */
    String getAvatar();
}
