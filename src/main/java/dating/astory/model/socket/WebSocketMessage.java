/*
 * Holds one event read from a socket connection as JSON: channel, event id, producer id, type,
 * text, html and a nested data payload. Both this class and Data skip unknown JSON keys. Callers
 * can compare getType() with the TYPE_ constants. Nothing here ties a type to which of Data's
 * fields get filled, so any of them may be null.
 */
package dating.astory.model.socket;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.chat.Chat;
import dating.astory.model.chat.Message;
import dating.astory.model.user.User;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WebSocketMessage {
    /**
     * Values of the JSON "type" key that getType() can be matched against.
     */
    public static final String TYPE_CHAT_MESSAGE_NEW = "chat.message.new";
    public static final String TYPE_CHAT_MESSAGE_TYPING = "chat.message.typing";
    public static final String TYPE_LIKE_NEW = "like.new";
    public static final String TYPE_MATCH_NEW = "match.new";
    public static final String TYPE_CHAT_UPDATE = "chat.update";

    @JsonProperty("channel")
    private String channel;

    /**
     * A missing event_id leaves this at 0, because a primitive long cannot be null.
     */
    @JsonProperty("event_id")
    private long eventId;

    @JsonProperty("producer_id")
    private String producerId;

    @JsonProperty("type")
    private String type;

    @JsonProperty("text")
    private String text;

    @JsonProperty("html")
    private String html;

    @JsonProperty("data")
    private Data data;

    public long getEventId() {
        return eventId;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getProducerId() {
        return producerId;
    }

    public String getHtml() {
        return html;
    }

    public String getChannel() {
        return channel;
    }

    public Data getData() {
        return data;
    }

    /**
     * Payload object; each field stays null when its key is absent from the JSON.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {
        @JsonProperty("chat")
        private Chat chat;

        @JsonProperty("message")
        private Message message;

        @JsonProperty("user")
        private User user;

        public Chat getChat() {
            return chat;
        }

        public Message getMessage() {
            return message;
        }

        public User getUser() {
            return user;
        }
    }
}
