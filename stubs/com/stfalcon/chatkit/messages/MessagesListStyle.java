// Stand-in for the chatkit library (com.stfalcon.chatkit), which no registry serves. Written from
// the app's callers (ui/chat/OutcomingGiftViewHolder), with only the members they use.
package com.stfalcon.chatkit.messages;

/**
 * Look of a MessagesList, handed to every holder the list creates (BaseMessageViewHolder.applyStyle).
 * The app sets no style attributes on its MessagesList, so the style carries no values: the item
 * layouts keep the look they are written with.
 */
public final class MessagesListStyle {

    MessagesListStyle() {
    }
}
