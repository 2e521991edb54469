package dating.astory.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Body of the endpoints that only report success; its content is not read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusResponse {
}
