/*
 * Builds the body for creating a post: a post object holding type, url, question_id and
 * is_permanent. The builder accepts values in any order. build checks url and type before
 * constructing. questionId defaults to 0 and isPermanent to false.
 */
package dating.astory.model.post;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.util.Assertions;

/**
 * Body for create new post.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostRequestBody {

    @JsonProperty("post")
    private Body post = new Body();

    /**
     * Copies every builder field once, so the builder can change afterward without altering this
     * body.
     */
    private PostRequestBody(Builder builder) {
        post.type = builder.type;
        post.url = builder.url;
        post.questionId = builder.questionId;
        post.isPermanent = builder.isPermanent;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {

        private boolean isPermanent;
        private String type;
        private String url;
        /**
         * A primitive, so question_id is written as 0 when never set.
         */
        private long questionId;

        private Builder() {
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder questionId(long questionId) {
            this.questionId = questionId;
            return this;
        }

        public Builder isPermanent(boolean isPermanent) {
            this.isPermanent = isPermanent;
            return this;
        }

        /**
         * Runs the url check and then the type check before the body is constructed.
         */
        public PostRequestBody build() {
            Assertions.throwIfNull(url, "url should be set before build");
            Assertions.throwIfNull(type, "type should be set before build");
            return new PostRequestBody(this);
        }
    }

    private static class Body {

        @JsonProperty("type")
        private String type;

        @JsonProperty("url")
        private String url;

        @JsonProperty("question_id")
        private long questionId;

        @JsonProperty("is_permanent")
        private boolean isPermanent;
    }
}
