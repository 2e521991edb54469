/*
 * Server reply to a purchase, read by Jackson: the recorded payment plus a "linked" object whose
 * users list carries related user records.
 */
package dating.astory.model.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.user.User;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingResponse {

  public Payment getPayment() {
    return mPayment;
  }

  public Linked getLinked() {
    return mLinked;
  }

  @JsonProperty("payment")
  private Payment mPayment;

  @JsonProperty("linked")
  private Linked mLinked;

  /**
   * Nested so the "linked" object maps to its own class, which also ignores keys it does not know;
   * getUsers returns null when "users" is absent.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Linked {
    @JsonProperty("users")
    private ArrayList<User> mUsers;

    public ArrayList<User> getUsers() {
      return mUsers;
    }
  }
}
