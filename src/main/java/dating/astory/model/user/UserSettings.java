/*
 * Holds four boolean flags under push_ keys. Instances come either from JSON, through the public
 * no-argument constructor, or from Builder, for sending inside UserSettingsBody. The fields have
 * getters but no setters, so a changed value means building a new instance.
 */
package dating.astory.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSettings {
    @JsonProperty("push_matches")
    private boolean pushMatches;

    @JsonProperty("push_likes")
    private boolean pushLikes;

    @JsonProperty("push_messages")
    private boolean pushMessages;

    @JsonProperty("push_expired_stories")
    private boolean pushExpiredStories;

    public UserSettings() {
        // For Jackson
    }

    /**
     * Copies each flag from the builder; any flag never set on the builder is false.
     */
    private UserSettings(Builder builder) {

        this.pushMatches = builder.pushMatches;
        this.pushLikes = builder.pushLikes;
        this.pushMessages = builder.pushMessages;
        this.pushExpiredStories = builder.pushExpiredStories;
    }

    public boolean isPushMatches() {
        return pushMatches;
    }

    public boolean isPushLikes() {
        return pushLikes;
    }

    public boolean isPushMessages() {
        return pushMessages;
    }

    public boolean isPushExpiredStories() {
        return pushExpiredStories;
    }

    /**
     * All four flags start false. For example, calling only setPushLikes(true) before build()
     * gives pushLikes true and the other three false.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        private boolean pushMatches;
        private boolean pushLikes;
        private boolean pushMessages;
        private boolean pushExpiredStories;

        public Builder setPushMatches(boolean value) {
            this.pushMatches = value;
            return this;
        }

        public Builder setPushLikes(boolean value) {
            this.pushLikes = value;
            return this;
        }

        public Builder setPushMessages(boolean value) {
            this.pushMessages = value;
            return this;
        }

        public Builder setPushExpiredStories(boolean value) {
            this.pushExpiredStories = value;
            return this;
        }

        public UserSettings build() {
            return new UserSettings(this);
        }
    }
}
