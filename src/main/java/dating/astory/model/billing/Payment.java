/*
 * Payment record read by Jackson: product id, plus creation and expiry times kept as raw strings.
 * The "data" value is held as an untyped JsonNode tree.
 */
package dating.astory.model.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Payment {

  @JsonProperty("product_id")
  private String productId;

  @JsonProperty("created_at")
  private String createdAt;

  @JsonProperty("expires_at")
  private String expiresAt;

  /**
   * Kept as a JsonNode so that callers can read whatever structure arrives without a fixed class;
   * it is null when "data" is absent.
   */
  @JsonProperty("data")
  private JsonNode mData;

  public String getProductId() {
    return productId;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public String getExpiresAt() {
    return expiresAt;
  }

  public JsonNode getData() {
    return mData;
  }
}
