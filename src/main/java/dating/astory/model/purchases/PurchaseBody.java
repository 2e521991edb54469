/*
 * Wraps one Purchase under the "purchase" key so it serializes as a request body of the form
 * {"purchase": {...}}.
 */
package dating.astory.model.purchases;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PurchaseBody {

    @JsonProperty("purchase")
    private Purchase purchase;

    public PurchaseBody(Purchase purchase) {
        this.purchase = purchase;
    }
}
