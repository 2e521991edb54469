/*
 * Builds the JSON body {"user": {"coordinates": [lat, lon]}} for a location update.
 */
package dating.astory.model.location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationBody {
    @JsonProperty("user")
    private LocationUser user;

    public LocationBody(double latitude, double longitude) {
        // The order is latitude then longitude; for example (52.5, 13.4) serializes as [52.5,
        // 13.4], so swapping the arguments swaps the array.
        this.user = new LocationUser(new double[] { latitude, longitude });
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class LocationUser {
        @JsonProperty("coordinates")
        private double[] coordinates;

        LocationUser(double[] coordinates) {
            this.coordinates = coordinates;
        }
    }
}
