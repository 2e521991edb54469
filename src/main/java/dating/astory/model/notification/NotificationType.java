/*
 * String constants for the dotted type values a notification can carry; the class holds nothing
 * else.
 */
package dating.astory.model.notification;

public class NotificationType {
    /**
     * These are plain strings rather than an enum, so an unlisted type value is not rejected
     * anywhere here.
     */
    public static final String TYPE_LIKE_NEW = "like.new";
    public static final String TYPE_CHAT_BOT_PASSED = "chat.bot.passed";
    public static final String TYPE_CHAT_NEW_MESSAGE = "chat.message.new";
    public static final String TYPE_COINS_CHARGED = "coins.charged";
    public static final String TYPE_PREMIUM_ACTIVATED = "premium.activated";
    public static final String TYPE_COINS_ADDED = "coins.added";
    public static final String TYPE_MATCH_NEW = "match.new";
    public static final String TYPE_USER_INVITED = "user.invited";
    public static final String TYPE_POST_LIKE_NEW = "post.like.new";
}
