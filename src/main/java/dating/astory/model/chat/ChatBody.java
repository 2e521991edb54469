/*
 * Request body for creating a chat. A builder collects participant ids, and build() wraps them so
 * that Jackson writes an object with a "user_ids" array under "chat".
 */
package dating.astory.model.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatBody {

  private static class ChatUsers {

    @JsonProperty("user_ids")
    private ArrayList<String> userIds;

    public ChatUsers(ArrayList<String> userIds) {
      this.userIds = userIds;
    }
  }

  public static class Builder {
    /**
     * Starts empty, so building without userIds() sends an empty array; userIds(null) replaces the
     * list with null.
     */
    private ArrayList<String> userIds = new ArrayList<>();

    public Builder() {
    }

    public Builder userIds(ArrayList<String> userIds) {
      this.userIds = userIds;
      return this;
    }

    public ChatBody build() {
      ChatUsers users = new ChatUsers(userIds);

      return new ChatBody(users);
    }
  }

  public static Builder create() {
    return new Builder();
  }

  /**
   * Private, so create() and the builder are the only way to get an instance.
   */
  private ChatBody(ChatUsers users) {
    this.users = users;
  }

  @JsonProperty("chat")
  private ChatUsers users;
}
