/*
 * Holds the user's active boosts for feed and stories; each is null when it is absent from the
 * JSON.
 */
package dating.astory.model.purchases;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPurchaseItems {

    public UserPurchaseItems() {
    }

    @JsonProperty("feed.boost")
    private Purchase feedBoost;

    @JsonProperty("stories.boost")
    private Purchase storiesBoost;

    public boolean hasFeedBoost() {
        return feedBoost != null;
    }

    /**
     * Call only after hasFeedBoost() is true. An expiry in the past counts as expired, and so does
     * a missing expires_at, which reads as 0.
     */
    public boolean feedExpired() {
        return feedBoost.getData().getExpiresAt() < System.currentTimeMillis();
    }

    public Purchase getFeedBoost() {
        return feedBoost;
    }

    public boolean hasStoriesBoost() {
        return storiesBoost != null;
    }


    /**
     * Same rule as feedExpired(), applied to the stories boost after hasStoriesBoost().
     */
    public boolean storiesExpired() {
        return storiesBoost.getData().getExpiresAt() < System.currentTimeMillis();
    }

    public Purchase getStoriesBoost() {
        return storiesBoost;
    }
}
