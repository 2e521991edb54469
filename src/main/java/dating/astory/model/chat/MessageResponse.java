/*
 * Single message read by Jackson, paired with the linked users and chats it references.
 */
package dating.astory.model.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageResponse {

  public Message getMessage() {
    return message;
  }

  public MessageLinked getLinked() {
    return linked;
  }

  @JsonProperty("message")
  private Message message;

  @JsonProperty("linked")
  private MessageLinked linked;
}
