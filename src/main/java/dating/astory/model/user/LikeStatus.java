/*
 * Two flags, "liked" and "blocked", read from JSON. A missing key reads as false because the
 * fields are primitive booleans.
 */
package dating.astory.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LikeStatus {
    @JsonProperty("liked")
    private boolean liked;

    @JsonProperty("blocked")
    private boolean blocked;

    public boolean isLiked() {
        return liked;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
