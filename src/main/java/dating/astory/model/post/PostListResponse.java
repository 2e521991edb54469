/*
 * Maps a page of posts together with the token for the next page.
 */
package dating.astory.model.post;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostListResponse {

    @JsonProperty("posts")
    public ArrayList<Post> posts;

    @JsonProperty("next_page")
    public String nextPage;

    public ArrayList<Post> getPosts() {
        return posts;
    }

    /**
     * True only when next_page is neither null nor empty, so a missing field ends paging.
     */
    public boolean hasNexPage() {
        return !TextUtils.isEmpty(nextPage);
    }

    public String getNextPage() {
        return nextPage;
    }
}
