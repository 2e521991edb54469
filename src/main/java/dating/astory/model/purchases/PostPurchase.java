/*
 * Jackson-bound holder for a purchase's code and transaction strings; it has no accessors, so
 * Jackson reaches the fields through their @JsonProperty annotations.
 */
package dating.astory.model.purchases;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostPurchase {

    @JsonProperty("code")
    private String code;

    @JsonProperty("transaction")
    private String transaction;

    public PostPurchase() {
    }

}
