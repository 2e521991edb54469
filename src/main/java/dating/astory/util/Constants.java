/*
 * Shared constants: notification ids, screen names carried by notifications, intent extra keys,
 * activity request codes and one custom result code.
 */
package dating.astory.util;

public class Constants {

    /**
     * The distinct ids 0 to 7 give each notification kind its own slot; posting again with the
     * same id replaces the earlier notification of that kind.
     */
    public static final int NOTIFICATION_MESSAGE_ID = 0;
    public static final int NOTIFICATION_LIKE_ID = 1;
    public static final int NOTIFICATION_MATCH_ID = 2;
    public static final int NOTIFICATION_BOT_ID = 3;
    public static final int NOTIFICATION_POST_ID = 4;
    public static final int NOTIFICATION_COINS_ID = 5;
    public static final int NOTIFICATION_PREMIUM_ID = 6;
    public static final int NOTIFICATION_DEFAULT_ID = 7;

    public static final String NOTIFICATION_SCREEN_LIKES = "likes";
    public static final String NOTIFICATION_SCREEN_CHAT = "chat";
    public static final String NOTIFICATION_SCREEN_PROFILE = "profile";


    public static final String EXTRA_SCREEN = "Screen";
    public static final String EXTRA_USER_ID = "UserId";
    public static final String EXTRA_CHAT_ID = "ChatId";
    public static final String EXTRA_POST_ID = "PostId";
    public static final String EXTRA_TEXT = "Text";

    /**
     * The request codes sit in their own 1000 range, so activity results can be told apart in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_PICK = 1000;
    public static final int REQUEST_CODE_CROP = 1001;
    public static final int REQUEST_CODE_SETTINGS = 1002;
    public static final int REQUEST_CODE_ONBOARDING = 1003;

    /**
     * 2 stays clear of the platform's RESULT_OK (-1), RESULT_CANCELED (0) and RESULT_FIRST_USER
     * (1).
     */
    public static final int RESULT_LOGOUT = 2;
}
