/*
 * Top-level JSON response that carries a list of Promo entries under "promos"; getPromos returns
 * null when that key is absent.
 */
package dating.astory.model.promo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PromoResponse {


    @JsonProperty("promos")
    private ArrayList<Promo> promos;

    public PromoResponse() {
    }

    public ArrayList<Promo> getPromos() {
        return promos;
    }
}
