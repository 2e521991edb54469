/*
 * Builds a JSON request body that nests, under a "user" key, the ten profile and interest fields
 * copied from a User through its getters. Other User fields, such as id or bio, are not included.
 */
package dating.astory.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBody {
    @JsonProperty("user")
    private UserData data;

    @SuppressWarnings("WeakerAccess")
    public UserBody(User user) {
        data = new UserData();

        data.avatar = user.getAvatar();
        data.name = user.getName();
        data.birthday = user.getBirthday();
        data.gender = user.getGender();
        data.work = user.getWork();
        data.education = user.getEducation();
        data.locale = user.getLocale();

        data.interestGender = user.getInterestGender();
        // A distance of 0 or below leaves the Integer null, which keeps it apart from a value that
        // was actually set. For example, 25 is copied, but the 0 a fresh Builder holds is not.
        if (user.getInterestDistance() > 0) {
            data.interestDistance = user.getInterestDistance();
        }
        data.interestAge = user.getInterestAge();
    }

    /**
     * A non-static inner class, so each instance belongs to its enclosing UserBody.
     */
    private class UserData {
        @JsonProperty("avatar")
        private String avatar;

        @JsonProperty("name")
        private String name;

        @JsonProperty("birthday")
        private String birthday;

        @JsonProperty("gender")
        private String gender;

        @JsonProperty("work")
        private String work;

        @JsonProperty("education")
        private String education;

        @JsonProperty("locale")
        private String locale;

        @JsonProperty("interest_gender")
        private String interestGender;

        @JsonProperty("interest_age")
        private ArrayList<Integer> interestAge;

        @JsonProperty("interest_distance")
        private Integer interestDistance;
    }
}
