/*
 * Holds a user id and token that Jackson maps to and from "user_id" and "token"; the getters carry
 * the same names so both directions use one key.
 */
package dating.astory.model.auth;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Session {

  @JsonProperty("user_id")
  private String userId;

  @JsonProperty("token")
  private String token;

  /**
   * The no-argument constructor lets Jackson create the object before it fills the annotated
   * fields.
   */
  public Session() {
  }

  /**
   * Used when the app builds a session itself; both arguments are marked non-null.
   */
  public Session(@NonNull String userId, @NonNull String token) {
    this.userId = userId;
    this.token = token;
  }

  @JsonProperty("user_id")
  public String getUserId() {
    return userId;
  }

  @JsonProperty("token")
  public String getToken() {
    return token;
  }

  @Override
  public String toString() {
    // The output shows the user id but not the token field's value.
    return "Session{" +
        "userId='" + userId + '\'' +
        ", token='" + "some_token" + '\'' +
        '}';
  }
}
