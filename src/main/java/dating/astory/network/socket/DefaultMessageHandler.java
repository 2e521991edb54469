/*
 * Turns a raw WebSocket text frame into app state changes. It parses the JSON into a
 * WebSocketMessage with the shared ObjectMapper. Then, by the message's type, it either stores
 * chat data through ChatManager or bumps the match and like counts through CountersManager. The
 * boolean result tells the caller whether the frame was applied, so the listener can log frames it
 * dropped.
 */
package dating.astory.network.socket;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;

import dating.astory.app.App;
import dating.astory.manager.ChatManager;
import dating.astory.manager.CountersManager;
import dating.astory.model.chat.Chat;
import dating.astory.model.socket.WebSocketMessage;
import dating.astory.util.log.LogManager;

import java.io.IOException;

class DefaultMessageHandler implements MessageHandler {

    private static final LogManager log = new LogManager("WebSocket.MessageHandler");

    private App mApp;
    private ChatManager mChatManager;
    private ObjectMapper mObjectMapper;
    private CountersManager mCountersManager;

    public DefaultMessageHandler(App app, ChatManager chatManager, ObjectMapper objectMapper, CountersManager countersManager) {
        mApp = app;
        mChatManager = chatManager;
        mObjectMapper = objectMapper;
        mCountersManager = countersManager;
    }

    @Override
    public boolean handleMessage(@NonNull String message) {
        if (!mApp.isLoggedIn()) {
            return false;
        }

        WebSocketMessage msg;

        try {
            msg = mObjectMapper.readValue(message, WebSocketMessage.class);
        } catch (IOException ex) {
            log.e("Dispatch message error", ex);
            return false;
        }

        switch (msg.getType()) {
            case "chat.update":
                mChatManager.putChat(msg.getData().getChat());
                break;
            // Typing and new-message events are applied the same way: the chat is stored first,
            // then its last message is stored under that chat's id.
            case "chat.message.typing": {
                Chat chat = msg.getData().getChat();
                mChatManager.putChat(chat);
                mChatManager.putLastMessage(chat.getId(), msg.getData().getMessage());
                break;
            }
            case "chat.message.new": {
                Chat chat = msg.getData().getChat();
                mChatManager.putChat(chat);
                mChatManager.putLastMessage(chat.getId(), msg.getData().getMessage());
                break;
            }
            case "match.new":
                mCountersManager.newMatch();
                break;
            case "like.new":
                mCountersManager.newLike();
                break;
            default:
                log.e("Unknown message type: %s", msg.getType());
                return false;
        }

        return true;
    }
}
