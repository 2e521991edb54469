/*
 * Authentication result read by Jackson, holding the signed-in user and the session with its id
 * and token; unknown JSON keys are skipped.
 */
package dating.astory.model.auth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.user.User;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthResponse {

  public User getUser() {
    return user;
  }

  @JsonProperty("user")
  private User user;

  public Session getSession() {
    return session;
  }

  @JsonProperty("session")
  private Session session;
}
