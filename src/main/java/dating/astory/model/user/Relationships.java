/*
 * Holds a chat id and two LikeStatus objects read from the "from" and "to" JSON keys and exposed
 * through from() and to(). Each returns null when its key was absent.
 */
package dating.astory.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Relationships {
    @JsonProperty("chat_id")
    private String chatId;

    @JsonProperty("from")
    private LikeStatus from;

    @JsonProperty("to")
    private LikeStatus to;

    public String getChatId() {
        return chatId;
    }

    public LikeStatus from() {
        return from;
    }

    public LikeStatus to() {
        return to;
    }
}
