/*
 * Holds the code and message of one error, either read from JSON by Jackson or built on the client
 * through the public constructor.
 */
package dating.astory.model.error;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An API error ("ApiAuthFailed", "ApiObjectNotFound", ...) or one made on the client
 * ("Client_NO_INTERNET", "Client_INNER_ERROR", ...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Error {

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    /**
     * Used by Jackson, which then fills the fields by their JSON names.
     */
    private Error() {
    }

    public Error(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // An unset field prints as null, for example Error{code='null', message='x'}.
        return "Error{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
