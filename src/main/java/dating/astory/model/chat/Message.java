/*
 * Chat message read by Jackson: ids of the message, chat, sender user and bot, a creation time and
 * a type string, for which the TYPE_ constants name values. It also carries typed data (text, post
 * id, gift) and meta flags. MessageBody reuses the Data class, whose builder fills it through the
 * package-private setters.
 */
package dating.astory.model.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.gift.Gift;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {

  public static final String TYPE_TEXT = "text";
  public static final String TYPE_SYSTEM = "system";
  public static final String TYPE_POST_COMMENT = "post";
  public static final String TYPE_TYPING = "typing";
  public static final String TYPE_GIFT = "gift";
  public static final String TYPE_QUESTION = "question";

  public String getId() {
    return id;
  }

  public String getType() {
    return type;
  }

  public String getChatId() {
    return chatId;
  }

  public String getUserId() {
    return userId;
  }

  public String getBotId() {
    return botId;
  }

  public double getCreatedAt() {
    return createdAt;
  }

  public long getCreatedAtAndroid() {
    // Milliseconds from the fractional creation time, truncated, e.g. 1.2345 becomes 1234.
    return (long) (createdAt * 1000);
  }

  public Data getData() {
    return data;
  }

  public Meta getMeta() {
    return meta;
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Meta {

    public boolean isUnread() {
      return unread;
    }

    public boolean isOtherRead() {
      return isOtherRead;
    }

    @JsonProperty("is_unread")
    private boolean unread;

    @JsonProperty("is_other_read")
    private boolean isOtherRead;
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Data {

    public String getText() {
      return text;
    }

    /**
     * Package-private setters let MessageBody's builder fill outgoing data, while code in other
     * packages can only read it.
     */
    void setText(String text) {
      this.text = text;
    }

    void setPostId(String postId) {
      this.postId = postId;
    }

    public String getPostId() {
      return postId;
    }

    public Gift getGift() {
      return gift;
    }

    @JsonProperty("text")
    private String text;

    @JsonProperty("post_id")
    private String postId;

    /**
     * Null when the JSON has no "gift" key.
     */
    @JsonProperty("gift")
    private Gift gift;
  }

  @JsonProperty("id")
  private String id;

  @JsonProperty("type")
  private String type;

  @JsonProperty("chat_id")
  private String chatId;

  @JsonProperty("user_id")
  private String userId;

  @JsonProperty("bot_id")
  private String botId;

  @JsonProperty("created_at")
  private double createdAt;

  @JsonProperty("data")
  private Message.Data data;

  @JsonProperty("meta")
  private Meta meta;
}
