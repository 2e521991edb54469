/*
 * Chat read by Jackson: its id, times as fractional numbers, participant ids, last message id and
 * a meta list of per-user entries. The Android getters multiply times by 1000 to give millisecond
 * longs. The lookup helpers scan the ids or the meta list linearly and take the first match.
 */
package dating.astory.model.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Chat {

  public String getId() {
    return id;
  }

  public float getCreatedAt() {
    return (float) createdAt;
  }

  public float getLastActivityAt() {
    return (float) lastActivityAt;
  }

  public long getLastActivityAtAndroid() {
    // Converts to milliseconds and truncates any remainder, e.g. 1500000000.25 becomes
    // 1500000000250.
    return (long) (lastActivityAt * 1000.0F);
  }

  public ArrayList<String> getUserIds() {
    return userIds;
  }

  public String getLastMessageId() {
    return lastMessageId;
  }

  /**
   * Returns the first meta entry whose user id equals the argument, or null when none does; an
   * entry with a null user id throws here.
   */
  public ChatMeta getMetaForUserId(String userId) {
    ChatMeta metaForUserId = null;
    for (ChatMeta chatMeta : meta) {
      if (chatMeta.getUserId().equals(userId)) {
        metaForUserId = chatMeta;
        break;
      }
    }

    return metaForUserId;
  }

  /**
   * Returns the first participant id that differs from currentUserId, or null when all are equal,
   * e.g. ids [a, b] with current b gives a.
   */
  @Nullable
  public String getOtherUserId(String currentUserId) {
    String otherUserId = null;
    for (String userId : userIds) {
      if (!userId.equals(currentUserId)) {
        otherUserId = userId;
        break;
      }
    }

    return otherUserId;
  }

  /**
   * Compares from the argument's side, so entries with a null user id are skipped; returns 0 when
   * no entry matches.
   */
  public long getLastReadAt(@NonNull String userId) {
    for (ChatMeta chatMeta : meta) {
      if (userId.equals(chatMeta.getUserId())) {
        return chatMeta.getLastReadAtAndroid();
      }
    }
    return 0;
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class ChatMeta {

    public int getNewMessagesCount() {
      return newMessagesCount;
    }

    public String getUserId() {
      return userId;
    }

    /**
     * Boxed, so it is null when is_locked is absent or null in the JSON.
     */
    public Boolean getIsLocked() {
      return isLocked;
    }

    public double getLastReadMessageAt() {
      return lastReadMessageAt;
    }

    /**
     * Lets the app move the last-read time locally, in the same units as the JSON value.
     */
    public void setLastReadMessageAt(double lastReadMessageAt) {
      this.lastReadMessageAt = lastReadMessageAt;
    }

    /**
     * Last-read time in milliseconds, truncated, e.g. 12.5 gives 12500.
     */
    public long getLastReadAtAndroid() {
      return (long) (lastReadMessageAt * 1000);
    }

    @JsonProperty("new_message_count")
    private int newMessagesCount;

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("is_locked")
    private Boolean isLocked;

    @JsonProperty("last_read_message_at")
    private double lastReadMessageAt;
  }

  @JsonProperty("id")
  private String id;

  @JsonProperty("created_at")
  private double createdAt;

  @JsonProperty("last_activity_at")
  private double lastActivityAt;

  @JsonProperty("user_ids")
  private ArrayList<String> userIds;

  @JsonProperty("last_message_id")
  private String lastMessageId;

  @JsonProperty("meta")
  private ArrayList<ChatMeta> meta;

}
