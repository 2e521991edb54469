/*
 * Builds the JSON body {"device": {...}} for a device token. create() returns a Builder, token()
 * and udid() store values on it, and build() copies them into a new Device wrapped in this class.
 */
package dating.astory.model.fcm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DevicesRequestBody {
    @JsonProperty("device")
    private Device device;

    private DevicesRequestBody(Device device) {
        this.device = device;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        String token;
        String udid;

        public Builder token(String fcmToken) {
            token = fcmToken;
            return this;
        }

        public Builder udid(String userId) {
            udid = userId;
            return this;
        }

        /**
         * Calling build before token or udid leaves those fields null in the Device. A reused
         * Builder makes a new Device on each call.
         */
        public DevicesRequestBody build() {
            Device device = new Device(this);

            return new DevicesRequestBody(device);
        }
    }
}
