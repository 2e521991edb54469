/*
 * Single chat read by Jackson, together with a linked section carrying its related records.
 */
package dating.astory.model.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatResponse {

  @JsonProperty("chat")
  private Chat chat;

  @JsonProperty("linked")
  private ChatLinked linked;

  public Chat getChat() {
    return chat;
  }

  public ChatLinked getLinked() {
    return linked;
  }
}
