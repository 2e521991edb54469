/*
 * Login credentials naming a social network, such as SOCIAL_FACEBOOK, together with a token from
 * it, mapped to "social" and "token".
 */
package dating.astory.model.auth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Social {

  public static final String SOCIAL_FACEBOOK = "facebook";

  @JsonProperty("social")
  private String social;

  @JsonProperty("token")
  private String token;

  /**
   * The empty constructor lets Jackson instantiate the class when reading JSON.
   */
  public Social() {

  }

  public Social(String social, String token) {
    this.social = social;
    this.token = token;
  }

  public String getSocial() {
    return social;
  }

  public String getToken() {
    return token;
  }
}
