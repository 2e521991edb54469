/*
 * Package-private JSON body for one device, filled only through DevicesRequestBody.Builder;
 * platform always stays "android" because the constructor never overwrites it.
 */
package dating.astory.model.fcm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
class Device {
    @JsonProperty("platform")
    private String platform = "android";

    @JsonProperty("token")
    private String token;

    @JsonProperty("udid")
    private String udid;

    Device(DevicesRequestBody.Builder builder) {
        this.token = builder.token;
        this.udid = builder.udid;
    }
}
