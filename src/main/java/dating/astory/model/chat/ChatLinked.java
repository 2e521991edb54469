package dating.astory.model.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.user.User;

import java.util.ArrayList;

/**
 * Users and messages that the chats refer to. Either list is null when its key is absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatLinked {

  public ArrayList<User> getUsers() {
    return users;
  }

  public ArrayList<Message> getMessages() {
    return messages;
  }

  @JsonProperty("users")
  private ArrayList<User> users;

  @JsonProperty("messages")
  private ArrayList<Message> messages;
}
