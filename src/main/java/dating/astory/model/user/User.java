/*
 * Represents a user profile as Jackson reads it from JSON, with nested Relationships and Paid
 * objects. It also offers a Builder for assembling a subset of the fields. Deserialization goes
 * through the public no-argument constructor and the annotated fields. Builder.build() instead
 * copies ten fields through the private constructor and leaves every other field at its default.
 * UserBody reads those same ten fields back through the getters when it forms a request body.
 */
package dating.astory.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User {

    /**
     * Has no members and source retention, so it is discarded at compile time and can only label
     * code in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gender{
    }

    /**
     * Gender strings. The gender field is a plain String, so nothing limits it to these two
     * values.
     */
    public static final String GENDER_MALE  = "male";
    public static final String GENDER_FEMALE = "female";

    @JsonProperty("avatar")
    private String avatar;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("birthday")
    private String birthday;

    @JsonProperty("bio")
    private String bio;

    /**
     * Primitive fields such as age, is_banned, distance and interest_distance read as 0 or false
     * when their key is missing, so a missing key cannot be told apart from a real zero.
     */
    @JsonProperty("age")
    private int age;

    @JsonProperty("gender")
    private String gender;

    @JsonProperty("work")
    private String work;

    @JsonProperty("education")
    private String education;

    @JsonProperty("country")
    private String country;

    @JsonProperty("city")
    private String city;

    @JsonProperty("locale")
    private String locale;

    @JsonProperty("is_banned")
    private boolean isBanned;

    @JsonProperty("distance")
    private float distance;

    @JsonProperty("is_hidden")
    private boolean hidden;

    @JsonProperty("greeting_scenario_id")
    private String greetingScenarioId;

    /**
     * Parsed as a double. See getLastActivityAtAndroid() for the scaled long.
     */
    @JsonProperty("last_activity_at")
    private double lastActivityAt;

    @JsonProperty("relationships")
    private Relationships relationships;

    @JsonProperty("interest_gender")
    private String interestGender;

    /**
     * The getter and the Builder hand out this same list object, not a copy.
     */
    @JsonProperty("interest_age")
    private ArrayList<Integer> interestAge;

    @JsonProperty("interest_distance")
    private int interestDistance;

    @JsonProperty("paid")
    private Paid paid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBio() {
        return bio;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getWork() {
        return work;
    }

    public String getEducation() {
        return education;
    }

    public float getDistance() {
        return distance;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getLocale() {
        return locale;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getGreetingScenarioId() {
        return greetingScenarioId;
    }

    public Relationships getRelationships() {
        return relationships;
    }

    /**
     * Narrows the stored double to a float, which keeps about seven significant digits; 16777217.0
     * comes back as 16777216.0.
     */
    public float getLastActivityAt() {
        return (float) lastActivityAt;
    }

    /**
     * Multiplies by 1000, then the cast drops any fraction: 1.5 gives 1500, and 1.2345 gives
     * 1234.
     */
    public long getLastActivityAtAndroid() {
        return (long)(lastActivityAt * 1000);
    }

    public String getInterestGender() {
        return interestGender;
    }

    public ArrayList<Integer> getInterestAge() {
        return interestAge;
    }

    public int getInterestDistance() {
        return interestDistance;
    }

    public Paid getPaid() {
        return paid;
    }

    /**
     * Includes only id and name in the returned string.
     */
    @Override
    public String toString() {
        return "User{id='" + id + "', name='" + name + "'}";
    }

    /**
     * State nested under the "paid" key; absent flags read false and absent coins read 0.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Paid {
        @JsonProperty("coins")
        private int coins;

        @JsonProperty("is_feed_boosted")
        private boolean isFeedBoosted;

        @JsonProperty("is_story_boosted")
        private boolean isStoryBoosted;

        @JsonProperty("is_premium")
        private boolean isPremium;

        public int getCoins() {
            return coins;
        }

        public boolean isFeedBoosted() {
            return isFeedBoosted;
        }

        public boolean isStoryBoosted() {
            return isStoryBoosted;
        }

        public boolean isPremium() {
            return isPremium;
        }
    }

    /**
     * Sets only seven profile strings and three interest fields. id, bio, age and the rest have no
     * setter and stay at their defaults after build(). Each setter returns this, so calls chain.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        private String avatar;
        private String name;
        private String birthday;
        private String gender;
        private String work;
        private String education;
        private String locale;

        private String interestGender;
        private ArrayList<Integer> interestAge;
        /**
         * Stays 0 unless interestDistance() is called; UserBody treats 0 as unset.
         */
        private int interestDistance;

        public Builder avatar(String path) {
            this.avatar = path;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder birthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder gender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder work(String work) {
            this.work = work;
            return this;
        }

        public Builder education(String education) {
            this.education = education;
            return this;
        }

        public Builder locale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder interestDistance(int interestDistance) {
            this.interestDistance = interestDistance;
            return this;
        }

        public Builder interestGender(String interestGender) {
            this.interestGender = interestGender;
            return this;
        }

        public Builder interestAge(ArrayList<Integer> interestAge) {
            this.interestAge = interestAge;
            return this;
        }

        /**
         * True when none of the seven profile strings is set. The interest fields are not checked,
         * so a builder holding only interestGender still reports empty.
         */
        public boolean isEmpty() {
            return  (avatar == null) &&
                    (name == null) &&
                    (birthday == null) &&
                    (gender == null) &&
                    (work == null) &&
                    (education == null) &&
                    (locale == null);
        }

        public User build() {
            return new User(this);
        }
    }

    public User() {
        // Empty for JSON deserialize
    }

    /**
     * Sets only the id; every other field keeps its default.
     */
    public User(String id) {
        this.id = id;
    }

    /**
     * interestAge is assigned by reference, so later changes to that list show in both the builder
     * and the User.
     */
    private User(Builder builder) {
        this.avatar = builder.avatar;
        this.name = builder.name;
        this.birthday = builder.birthday;
        this.gender = builder.gender;
        this.work = builder.work;
        this.education = builder.education;
        this.locale = builder.locale;

        this.interestDistance = builder.interestDistance;
        this.interestGender = builder.interestGender;
        this.interestAge = builder.interestAge;
    }
}
