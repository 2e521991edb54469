/*
 * Reads the "users" JSON array into a public list of User; null if the key is absent.
 */
package dating.astory.model.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserList {
    @JsonProperty("users")
    public ArrayList<User> users;
}
