/*
 * Maps the server's catalog of purchasable items to fields, keyed by dotted codes such as
 * "likes.show". feed.boost and stories.boost hold lists of Purchase offers, while each of the
 * other codes holds one Purchase. A code missing from the JSON leaves its field null, so its
 * getter returns null. Unknown codes are skipped.
 */
package dating.astory.model.purchases;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PurchaseItems {

    @JsonProperty("chats.bot.introduce")
    private Purchase chatsBotInroduce;
    @JsonProperty("likes.show")
    private Purchase likesShow;


    /**
     * List form: several boost offers can arrive under one code.
     */
    @JsonProperty("feed.boost")
    private ArrayList<Purchase> feedBoost;
    @JsonProperty("stories.boost")
    private ArrayList<Purchase> storiesBoost;
    @JsonProperty("chats.bot.mass_introduce")
    private Purchase chatsBotMassIntroduce;
    @JsonProperty("users.gift")
    private Purchase usersGift;
    @JsonProperty("users.free_gift")
    private Purchase usersFreeGift;
    @JsonProperty("chats.unlock")
    private Purchase chatsUnlock;

    public Purchase getChatsUnlock() {
        return chatsUnlock;
    }

    public PurchaseItems() {
    }

    public Purchase getChatsBotInroduce() {
        return chatsBotInroduce;
    }

    public Purchase getLikesShow() {
        return likesShow;
    }

    public Purchase getChatsBotMassIntroduce() {
        return chatsBotMassIntroduce;
    }

    public Purchase getUsersGift() {
        return usersGift;
    }

    public Purchase getUsersFreeGift() {
        return usersFreeGift;
    }

    public ArrayList<Purchase> getFeedBoost() {
        return feedBoost;
    }

    public ArrayList<Purchase> getStoriesBoost() {
        return storiesBoost;
    }
}
