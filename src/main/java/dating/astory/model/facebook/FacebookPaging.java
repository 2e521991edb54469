/*
 * Jackson model of a Facebook-style paging block: a next string plus a nested before/after cursor
 * pair, with unknown JSON keys ignored so extra fields never fail parsing.
 */
package dating.astory.model.facebook;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FacebookPaging {
    @JsonProperty("cursors")
    private Cursors cursors;
    /**
     * Stays null when the JSON has no next key, since Jackson leaves unset fields untouched.
     */
    @JsonProperty("next")
    private String next;

    public String getNext() {
        return next;
    }

    public Cursors getCursors() {
        return cursors;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Cursors {
        @JsonProperty("after")
        private String after;
        @JsonProperty("before")
        private String before;

        public String getBefore() {
            return before;
        }

        public String getAfter() {
            return after;
        }
    }
}
