/*
 * Models a purchase both as sent to and read from the server: a code, a transaction id, price,
 * cost and quantity, and a Data block whose fields depend on what is bought. Client purchases are
 * built through makePurchase() with a Data from one of the Data factories, each of which fills
 * only the fields its case needs. Two purchases are equal when code and transaction match, and
 * makePurchase() gives each one a fresh random UUID transaction.
 */
package dating.astory.model.purchases;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import dating.astory.model.post.StoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Purchase {

    @JsonProperty("code")
    private String code;

    @JsonProperty("transaction")
    private String transaction;

    @JsonProperty("data")
    private Data data;

    @JsonProperty("group")
    private String group;

    @JsonProperty("cost")
    private int cost;

    @JsonProperty("price")
    private int price;
    @JsonProperty("quantity")
    private int quantity;

    public Purchase() {
    }

    public String getCode() {
        return code;
    }

    public int getPrice() {
        return price;
    }

    public Data getData() {
        return data;
    }

    public String getTransaction() {
        return transaction;
    }

    public String getGroup() {
        return group;
    }

    public int getCost() {
        return cost;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Excluded from JSON. It multiplies price by the number of target users: price 5 with 3 user
     * ids gives 15, an empty list gives 0, and no list gives the price itself.
     */
    @JsonIgnore
    public int getTotal() {
        if (data != null && data.userIds != null) {
            return price * data.userIds.size();
        } else {
            return price;
        }
    }

    /**
     * code must be non-null here and in hashCode(); transaction may be null and then matches only
     * another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Purchase purchase = (Purchase) o;

        if (!code.equals(purchase.code)) return false;
        return transaction != null ? transaction.equals(purchase.transaction) : purchase.transaction == null;

    }

    @Override
    public int hashCode() {
        int result = code.hashCode();
        result = 31 * result + (transaction != null ? transaction.hashCode() : 0);
        return result;
    }

    /**
     * Quantity follows the number of user ids when Data has them, so 4 ids give 4, and is 1
     * otherwise.
     */
    public static Purchase makePurchase(String code, Data data) {
        Purchase purchase = new Purchase();
        purchase.code = code;
        purchase.data = data;
        purchase.transaction = UUID.randomUUID().toString();
        if ((data != null) && (data.userIds != null)) {
            purchase.quantity = data.userIds.size();
        } else {
            purchase.quantity = 1;
        }
        return purchase;
    }
    /**
     * Same as above, but quantity comes from the caller and is not checked against Data's user
     * ids.
     */
    public static Purchase makePurchase(String code, Data data,int quantity) {
        Purchase purchase = new Purchase();
        purchase.code = code;
        purchase.data = data;
        purchase.transaction = UUID.randomUUID().toString();
        purchase.quantity = quantity;
        return purchase;
    }

    /**
     * Only the fields set by a factory or present in the JSON are filled; the rest stay null or 0.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {

        @JsonProperty("scenario_id")
        private String scenarioId;
        @JsonProperty("chat_id")
        private String chatId;
        @JsonProperty("user_id")
        private String userId;
        @JsonProperty("from_user_id")
        private String fromUserId;
        @JsonProperty("user_ids")
        private List<String> userIds;
        @JsonProperty("like_id")
        private String likeId;
        @JsonProperty("post_id")
        private String postId;
        @JsonProperty("type")
        private String type;
        @JsonProperty("stories")
        private ArrayList<StoryItem> stories;
        @JsonProperty("expires_at")
        private double expiresAt;

        @JsonProperty("feed")
        private ArrayList<StoryItem> feed;

        @JsonProperty("hours")
        private Integer hours;

        public Data() {
        }

        /**
         * An absent "hours" key leaves the boxed field null, which reads as 0 here.
         */
        public int getHours() {
            return hours == null ? 0 : hours;
        }

        /**
         * Converts the JSON value from seconds to milliseconds, truncating: 1.5 becomes 1500, and
         * a missing key gives 0.
         */
        public long getExpiresAt() {
            return (long) (expiresAt * 1000.0);
        }

        public ArrayList<StoryItem> getStories() {
            return stories;
        }

        public ArrayList<StoryItem> getFeed() {
            return feed;
        }

        public static Data scenarioUserData(String scenarioId, String userId) {
            Data data = new Data();
            data.scenarioId = scenarioId;
            data.userId = userId;
            return data;
        }

        public static Data scenarioChatData(String scenarioId, String chatId) {
            Data data = new Data();
            data.scenarioId = scenarioId;
            data.chatId = chatId;
            return data;
        }

        public static Data chatUnlockData(String chatId) {
            Data data = new Data();
            data.chatId = chatId;
            return data;
        }

        public static Data scenarioMassUserData(String scenarioId, List<String> userIds) {
            Data data = new Data();
            data.scenarioId = scenarioId;
            data.userIds = userIds;
            return data;
        }


        public static Data likesShowData(String likeId) {
            Data data = new Data();
            data.likeId = likeId;
            return data;
        }

        /**
         * The only factory that sets type, which it fixes to "flowers".
         */
        public static Data flowers(String userId, String postId) {
            Data data = new Data();
            data.type = "flowers";
            data.userId = userId;
            data.postId = postId;
            return data;
        }

        public String getFromUserId() {
            return fromUserId;
        }
    }
}
