/*
 * Request body for social login, holding the social credentials under "social" and a referring
 * user's id under "referral_user_id", both serialized from the private fields.
 */
package dating.astory.model.auth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthBody {

  @JsonProperty("social")
  private Social social;

  @JsonProperty("referral_user_id")
  private String referralUserId;

  public AuthBody(Social social, String referralUserId) {
    this.social = social;
    this.referralUserId = referralUserId;
  }
}
