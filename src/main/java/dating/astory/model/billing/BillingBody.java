/*
 * Request body carrying a purchase payload and its signature as "payload" and "signature"; with no
 * getters, Jackson writes the annotated private fields directly.
 */
package dating.astory.model.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillingBody {

  @JsonProperty("payload")
  private String mPayload;

  @JsonProperty("signature")
  private String mSignature;

  public BillingBody(String payload,
                     String signature) {
    mPayload = payload;
    mSignature = signature;
  }
}
