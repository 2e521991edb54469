/*
 * Maps a response carrying a single post under the post key.
 */
package dating.astory.model.post;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostResponse {

    @JsonProperty("post")
    public Post post;
}
