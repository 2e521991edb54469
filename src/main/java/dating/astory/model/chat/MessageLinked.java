/*
 * Linked section of message responses. Jackson fills the users and chats lists that the messages
 * refer to, and each list is null when its key is absent.
 */
package dating.astory.model.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.user.User;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageLinked {

  public ArrayList<Chat> getChats() {
    return chats;
  }

  public ArrayList<User> getUsers() {
    return users;
  }

  @JsonProperty("users")
  private ArrayList<User> users;

  @JsonProperty("chats")
  private ArrayList<Chat> chats;
}
