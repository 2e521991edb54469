/*
 * Request body for sending a message. The builder fills one Body, whose type and Message.Data
 * Jackson writes under "message". text() and typing() set only the type, postComment() sets text
 * and type together, and postId() and message() fill data. build() wraps that same Body, so
 * builder calls made afterwards still change the built message.
 */
package dating.astory.model.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageBody {

  public static Builder create() {
    return new Builder();
  }

  public static class Builder {
    private Body body = new Body();

    private Builder() {
      // Data is created up front so the data setters never act on null; a typing message therefore
      // still carries a data object.
      body.data = new Message.Data();
    }

    public Builder text() {
      body.type = Message.TYPE_TEXT;
      return this;
    }

    public Builder typing() {
      body.type = Message.TYPE_TYPING;
      return this;
    }

    public Builder postComment(String comment) {
      body.data.setText(comment);
      body.type = Message.TYPE_POST_COMMENT;

      return this;
    }

    public Builder postId(String postId) {
      body.data.setPostId(postId);
      return this;
    }

    /**
     * Writes the same field as postComment, so whichever runs last wins.
     */
    public Builder message(String message) {
      body.data.setText(message);

      return this;
    }

    public MessageBody build() {
      return new MessageBody(body);
    }
  }

  private MessageBody(Body body) {
    this.body = body;
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  private static class Body {

    @JsonProperty("type")
    private String type;

    @JsonProperty("data")
    private Message.Data data;
  }

  @JsonProperty("message")
  private Body body;

}
