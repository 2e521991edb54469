/*
 * Page of chats read by Jackson, with a linked section holding the users and messages they
 * reference. The helpers resolve ids against that section by linear scan. getChatMate combines a
 * chat's user ids with getLinkedUser.
 */
package dating.astory.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.user.User;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatListResponse {

  public ArrayList<Chat> getChats() {
    return chats;
  }

  public List<User> getLinkedUsers() {
    return linked.getUsers();
  }

  @NonNull
  public User getLinkedUser(@NonNull String userId) {
    for (User user : linked.getUsers()) {
      if (userId.equals(user.getId())) {
        return user;
      }
    }
    throw new NullPointerException("Can not find user in linked list: " + userId);
  }

  @Nullable
  public Message getLinkedMessage(@Nullable String messageId) {
    Message message = null;
    for (Message linkedMessage : linked.getMessages()) {
      if (linkedMessage.getId().equals(messageId)) {
        message = linkedMessage;
        break;
      }
    }
    return message;
  }

  @NonNull
  public User getChatMate(@NonNull String userId, @NonNull Chat chat) {
    for (String id : chat.getUserIds()) {
      if (!id.equals(userId)) {
        return getLinkedUser(id);
      }
    }
    throw new NullPointerException("Can not find chat mate: userId: " + userId);
  }

  public ChatLinked getLinked() {
    return linked;
  }

  @JsonProperty("chats")
  private ArrayList<Chat> chats;

  @JsonProperty("linked")
  private ChatLinked linked;
}
