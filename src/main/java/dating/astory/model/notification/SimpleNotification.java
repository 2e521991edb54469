/*
 * Flat notification payload with public mutable fields bound to camelCase JSON keys; type is a
 * plain string with no check against NotificationType.
 */
package dating.astory.model.notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleNotification {
    @JsonProperty("text")
    public String text;
    @JsonProperty("title")
    public String title;
    @JsonProperty("type")
    public String type;
    @JsonProperty("userId")
    public String userId;
    @JsonProperty("chatId")
    public String chatId;
    @JsonProperty("username")
    public String username;
    /**
     * A primitive long, so a missing timestamp reads as 0; its unit is not fixed here.
     */
    @JsonProperty("timestamp")
    public long timestamp;
    @JsonProperty("avatar")
    public String avatar;
}
