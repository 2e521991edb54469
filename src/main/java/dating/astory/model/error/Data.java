/*
 * Reads an error payload's key and its variants from JSON; variants starts as an empty array, so
 * it stays non-null when that key is absent.
 */
package dating.astory.model.error;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {

    @JsonProperty("key")
    private String key;
    @JsonProperty("variants")
    private String[] variants = new String[0];

    @JsonProperty("key")
    public String getKey() {
        return key;
    }


    @JsonProperty("variants")
    public String[] getVariants() {
        return variants;
    }

}
