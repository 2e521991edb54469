/*
 * Builds the body for a post update: a post object holding is_permanent. Instances come only
 * through create, the setter and build; without the setter the flag is false.
 */
package dating.astory.model.post;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body for PUT request for changing existed post.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostPutRequestBody {

    @JsonProperty("post")
    private Body post = new Body();

    /**
     * Copies the builder's value once, so later builder changes do not affect this body.
     */
    private PostPutRequestBody(Builder builder) {
        post.isPermanent = builder.isPermanent;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {

        private boolean isPermanent;

        private Builder() {
        }

        public Builder isPermanent(boolean isPermanent) {
            this.isPermanent = isPermanent;
            return this;
        }

        public PostPutRequestBody build() {
            return new PostPutRequestBody(this);
        }
    }

    private static class Body {
        @JsonProperty("is_permanent")
        private boolean isPermanent;
    }
}
