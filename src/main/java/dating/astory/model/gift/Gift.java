package dating.astory.model.gift;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Gift sent in a chat message, e.g. type "flowers" with a quantity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Gift {

    @JsonProperty("type")
    private String type;

    @JsonProperty("quantity")
    private int quantity;

    public String getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }
}
