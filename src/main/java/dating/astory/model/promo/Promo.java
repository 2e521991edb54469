/*
 * Holds one promo entry read from JSON: a code string and a Data block with a feed probability and
 * a coin count. Unknown JSON keys are skipped.
 */
package dating.astory.model.promo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Promo {


    public static final String CODE_INVITE = "invite_friend";

    @JsonProperty("code")
    private String code;

    @JsonProperty("data")
    private Data data;

    public Promo() {
    }

    public Data getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    /**
     * Keys absent from the JSON leave feedProbability and coins at 0.
     */
    public static class Data {

        @JsonProperty("feed_probability")
        private double feedProbability;

        @JsonProperty("coins")
        private int coins;

        public double getFeedProbability() {
            return feedProbability;
        }

        public int getCoins() {
            return coins;
        }
    }
}
