/*
 * Maps a post: id, media type and URL, owner, permanence, view count, paid boost state, optional
 * reactions and two timestamps. The timestamps are stored as doubles and converted to milliseconds
 * by the Android getters. Duration is excluded from JSON and only set locally. The class is
 * Serializable so it can be held inside FeedItem and PostItem.
 */
package dating.astory.model.post;

import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Post implements Serializable {
    /**
     * One day in milliseconds, 86,400,000.
     */
    public static final long EXPIRE_PERIOD = TimeUnit.DAYS.toMillis(1);

    /**
     * These are the values the Type annotation below allows. The type field itself is a plain
     * String.
     */
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";

    @JsonProperty("id")
    private String id;

    @JsonProperty("type")
    private String type;

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("url")
    private String url;

    @JsonProperty("is_permanent")
    private boolean permanent;

    @JsonProperty("view_count")
    private int viewCount;

    @JsonProperty("paid")
    private Paid paid;

    /* Reactions may be null */
    @JsonProperty("reactions")
    private Reactions reactions;

    /**
     * Possibly fractional; the Android getters multiply by 1000 to get milliseconds.
     */
    @JsonProperty("created_at")
    private double createdAt;

    @JsonProperty("expires_at")
    private double expiresAt;

    /**
     * Ignored by Jackson in both directions; it stays 0 until setDuration is called.
     */
    @JsonIgnore
    private long duration;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPermanent() {
        return permanent;
    }

    /**
     * The cast to float keeps about seven significant digits. Between 2^30 and 2^31 a float steps
     * by 128, so large values come back rounded; getCreateAtAndroid keeps the full double.
     */
    public float getCreatedAt() {
        return (float) createdAt;
    }

    /**
     * @return {@link #createdAt} in milliseconds.
     */
    public long getCreateAtAndroid() {
        // Multiplies before truncating. Example: 1500000000.25 gives 1500000000250, and any
        // fraction of a millisecond is dropped.
        return (long) (createdAt * 1000);
    }

    /**
     * @return {@link #expiresAt} in milliseconds.
     */
    public long getExpiresAtAndroid() {
        // Same conversion as created_at.
        return (long) (expiresAt * 1000);
    }

    public int getViewCount() {
        return viewCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUserId() {
        return userId;
    }

    public Paid getPaid() {
        return paid;
    }

    /**
     * Creates an empty Reactions when none came from JSON, so getReactions is non-null after this
     * call. JsonIgnore stops Jackson from treating this setter as a likeCount property.
     */
    @JsonIgnore
    public void setLikeCount(int likeCount) {
        if (reactions == null) {
            reactions = new Reactions();
        }
        reactions.likes = likeCount;
    }

    /**
     * @return - reactions or null
     */
    @Nullable
    public Reactions getReactions() {
        return reactions;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Reactions implements Serializable {
        @JsonProperty("likes")
        private int likes;

        public int getLikes() {
            return likes;
        }
    }

    /**
     * The expiry fields are longs and get no conversion here, unlike the post's own double
     * timestamps.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Paid implements Serializable {
        @JsonProperty("is_story_boosted")
        private boolean isStoryBoosted;
        @JsonProperty("story_boost_expires_at")
        private long storyBoostExpiresAt;
        @JsonProperty("is_feed_boosted")
        private boolean isFeedBoosted;
        @JsonProperty("feed_boost_expires_at")
        private long feedBoostExpiresAt;

        public boolean isStoryBoosted() {
            return isStoryBoosted;
        }

        public long getStoryBoostExpiresAt() {
            return storyBoostExpiresAt;
        }

        public boolean isFeedBoosted() {
            return isFeedBoosted;
        }

        public long getFeedBoostExpiresAt() {
            return feedBoostExpiresAt;
        }
    }

    /**
     * Shows only id, type and url. PostItem.toString, and through it FeedItem.toString, print this
     * text.
     */
    @Override
    public String toString() {
        return "Post{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Source-retention marker checked only at build time: Strings annotated with it should be
     * TYPE_PHOTO or TYPE_VIDEO. It has no runtime effect.
     */
    @StringDef({
            TYPE_PHOTO,
            TYPE_VIDEO,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
