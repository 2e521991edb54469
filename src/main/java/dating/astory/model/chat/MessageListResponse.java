/*
 * Page of messages read by Jackson, with linked users and chats and cursor strings for the next
 * and previous pages. The has methods report whether a cursor is non-empty. getUser scans the
 * linked users for an id.
 */
package dating.astory.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.user.User;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageListResponse {

  public ArrayList<Message> getMessages() {
    return messages;
  }

  public MessageLinked getLinked() {
    return linked;
  }

  public boolean hasNextPage() {
    // TextUtils.isEmpty treats null and "" alike, so a missing or empty next_page both mean no
    // further page.
    return !TextUtils.isEmpty(nextPage);
  }

  public String getNextPage() {
    return nextPage;
  }

  public boolean hasPrevPage() {
    return !TextUtils.isEmpty(prevPage);
  }

  public String getPrevPage() {
    return prevPage;
  }

  @Nullable
  public User getUser(@NonNull String userId) {
    User user = null;
    for (User linkedUser : linked.getUsers()) {
      if (linkedUser.getId().equals(userId)) {
        user = linkedUser;
        break;
      }
    }

    return user;
  }

  @JsonProperty("messages")
  private ArrayList<Message> messages;

  @JsonProperty("linked")
  private MessageLinked linked;

  @JsonProperty("next_page")
  private String nextPage;

  @JsonProperty("prev_page")
  private String prevPage;
}
