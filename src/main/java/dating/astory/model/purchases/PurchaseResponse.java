/*
 * Top-level response that carries the purchase catalog under "items"; getItems returns null if
 * that key is absent.
 */
package dating.astory.model.purchases;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PurchaseResponse {

    @JsonProperty("items")
    private PurchaseItems items;


    public PurchaseItems getItems() {
        return items;
    }
}
