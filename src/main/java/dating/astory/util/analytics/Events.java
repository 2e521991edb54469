/*
 * Collects analytics event codes as string constants, grouped by screen or feature in nested
 * classes. The constants are passed straight to AnalyticsManager.sendEvent. DeleteAccount and
 * Coins are builders: chained setters store values, then send() must be called last. send() reads
 * the stored state, formats it into a parameter map keyed by Parameters and sends one event.
 */
package dating.astory.util.analytics;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class Events {

    public static class Invites {
        public static final String INVITE_FRIENDS_TAP = "invite_friends_tap";
    }

    /**
     * Builder for the account-deletion survey event: reasons() and otherReason() store the
     * answers, then send() reports them as one event with two parameters.
     */
    public static class DeleteAccount {
        public static final String EVENT = "account_survey_delete";
        /**
         * Order matters: index i of the boolean array given to reasons() selects REASONS[i]. A
         * longer boolean array makes send() throw ArrayIndexOutOfBoundsException.
         */
        public static final String[] REASONS = {"NO_DIFFERENT", "NOT_UNDERSTAND", "HAVENT_FOUND_ANYONE", "NOT_GETTING_REACTIONS",
            "NOT_LOOKING_ANYONE", "TOO_MUCH_NOTIFS"};

        /**
         * Must be set through reasons() before send(); if it is still null, send() throws
         * NullPointerException.
         */
        private boolean[] mReasons;
        private String mOtherReason;
        /**
         * When false, send() reports the other reason as an empty string, whatever text is stored.
         */
        private boolean mIsOtherReasonEnabled;

        public DeleteAccount() {

        }

        /**
         * Keeps a reference to the caller's array rather than a copy, so changes made to it before
         * send() show up in the event.
         */
        public DeleteAccount reasons(boolean[] reasons) {
            mReasons = reasons;
            return this;
        }

        public DeleteAccount otherReason(String otherReason, boolean isEnabled) {
            mOtherReason = otherReason;
            mIsOtherReasonEnabled = isEnabled;
            return this;
        }

        public void send(AnalyticsManager analyticsManager) {
            // Builds a bracketed, comma-separated list of the chosen codes in quotes. For example,
            // {true,false,true,false,false,false} gives ["NO_DIFFERENT","HAVENT_FOUND_ANYONE"].
            StringBuilder reasons = new StringBuilder("[");
            for (int i = 0; i < mReasons.length; i++) {
                if (mReasons[i]) {
                    reasons.append('\"').append(REASONS[i]).append('\"').append(',');
                }
            }
            // Drops the comma after the last chosen code. When nothing is chosen, the last
            // character is the opening bracket, so the result is [].
            if (reasons.charAt(reasons.length() - 1) == ',') {
                reasons.replace(reasons.length() - 1, reasons.length(), "");
            }
            reasons.append("]");

            Map<String, String> params = new HashMap<String, String>();
            params.put(Parameters.REASON, reasons.toString());
            // If the other reason is enabled but its text is null, null is stored as the value,
            // which HashMap accepts.
            params.put(Parameters.OTHER_REASON, mIsOtherReasonEnabled ? mOtherReason : "");

            analyticsManager.sendEvent(DeleteAccount.EVENT, params);
        }
    }


    /**
     * Builder for coin events. The constructor takes a base code, such as USER_PURCHASED_COINS or
     * CLICK_ON_COINS; coins() and from() must both be set before send(). The event name sent
     * includes both values.
     */
    public static class Coins {

        public static final String USER_PURCHASED_COINS = "pmn_coins_purch";
        public static final String CLICK_ON_COINS = "pmn_coins_add";

        /**
         * Source tags for from(). Each becomes the last segment of the event name and the value of
         * the from parameter.
         */
        public static final String FROM_FEED_CONCIERGE = "feed_cons";
        public static final String FROM_PROFILE_CONCIERGE = "profile_cons";
        public static final String FROM_PROFILE_GET_ATT = "profile_get_att";
        public static final String FROM_MAIN_GET_ATT = "main_get_att";
        public static final String FROM_PROFILE_ADD_COINS = "profile_add_coins";
        public static final String FROM_LIKES_CONC = "likes_cons";
        public static final String FROM_LIKES_CONC_MASS = "likes_cons_mass";
        public static final String FROM_LIKES_GET_ATT = "likes_get_att";
        public static final String FROM_CHAT_UNLOCK = "chat_unlock";
        public static final String FROM_GIFT = "gift";

        private String mEvent;
        /**
         * Zero means unset, so an event for zero coins can never be sent; a negative count passes
         * the check.
         */
        private int mCoinsCount;
        private String mFrom;

        public Coins(@NonNull String eventCode) {
            mEvent = eventCode;
        }

        public Coins coins(int coinsCount) {
            mCoinsCount = coinsCount;
            return this;
        }

        public Coins from(@NonNull String from) {
            mFrom = from;
            return this;
        }

        public void send(AnalyticsManager analyticsManager) {
            // Each check throws IllegalStateException instead of sending, so coins() and from()
            // must both be called before send().
            if (mCoinsCount == 0) {
                throw new IllegalStateException("Set coins before send event");
            }
            if (mFrom == null) {
                throw new IllegalStateException("Set from before send event");
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put(Parameters.COINS, String.valueOf(mCoinsCount));
            params.put(Parameters.FROM, mFrom);

            // The name joins the base code, count and source. For example, new
            // Coins(USER_PURCHASED_COINS).coins(100).from(FROM_GIFT) sends
            // pmn_coins_purch_100_gift with coins=100 and from=gift. Each distinct count or source
            // therefore gives a distinct event name.
            analyticsManager.sendEvent(mEvent + "_" + String.valueOf(mCoinsCount) + "_" + mFrom, params);
        }
    }

    public static class Likes {
        public static final String CLICK_ON_GET_ATTENTION = "pmn_menu_likes_get_att";
    }

    /**
     * Main-screen codes. The two helper methods append a page number to a fixed prefix.
     */
    public static class Main {
        public static final String CLICK_ON_TOP_1ST_ICON = "pmn_main_scr_get_att";

        public static final String SCROLL_TUTORIAL_IN_PREMIUM_PAGE = "pmn_premium_scr_tut_";
        /**
         * For example, page 2 gives pmn_premium_scr_tut_2. The number is appended as it is, with
         * no range check, so negative pages also produce a code.
         */
        public static final String scrollTutorialInPremiumPage(int page) {
            return SCROLL_TUTORIAL_IN_PREMIUM_PAGE + page;
        }

        public static final String SCROLL_TUTORIAL_IN_ADD_COINS_PAGE = "pmn_main_scr_get_att_buy_scr_tut_";
        /**
         * Same scheme as above: page 0 gives pmn_main_scr_get_att_buy_scr_tut_0.
         */
        public static final String scrollTutorialInAddCoinsPage(int page) {
            return SCROLL_TUTORIAL_IN_ADD_COINS_PAGE + page;
        }
    }

    /**
     * Nine tutorial screen codes, scr1 to scr9, with no group prefix.
     */
    public static class Tutorial {
        public static final String TUTORIAL1 = "scr1";
        public static final String TUTORIAL2 = "scr2";
        public static final String TUTORIAL3 = "scr3";
        public static final String TUTORIAL4 = "scr4";
        public static final String TUTORIAL5 = "scr5";
        public static final String TUTORIAL6 = "scr6";
        public static final String TUTORIAL7 = "scr7";
        public static final String TUTORIAL8 = "scr8";
        public static final String TUTORIAL9 = "scr9";
    }

    /**
     * Onboarding view codes for screens 1 to 4, all ending in _view.
     */
    public static class Onboarding {
        public static final String ONBOARDING1 = "onb_scr1_view";
        public static final String ONBOARDING2 = "onb_scr2_view";
        public static final String ONBOARDING3 = "onb_scr3_view";
        public static final String ONBOARDING4 = "onb_scr4_view";
    }

    /**
     * Profile menu codes. The trial and premium codes each pair a click code with a purchase code
     * that shares the same stem.
     */
    public static class Premium {
        public static final String CLICK_ON_PREMIUM_ACTIVATE = "pmn_menu_profile_act_premium";
        public static final String CLICK_ON_COINS_ADD = "menu_profile_add_coins";
        public static final String CLICK_ON_ATTENTION_GET_MORE = "pmn_menu_profile_get_att";

        public static final String CLICK_ON_BECOME_TRIAL = "pmn_menu_profile_act_premium_trial_clck_become";
        public static final String USER_PURCHASED_TRIAL = "pmn_menu_profile_act_premium_trial_purch_prem";
        public static final String CLICK_ON_BECOME_PREMIUM = "pmn_menu_profile_act_premium_clck_become";
        public static final String USER_PURCHASED_PREMIUM = "pmn_menu_profile_act_premium_purch_prem";
    }

    /**
     * Each notification toggle has an on code and an off code, so every switch change maps to
     * exactly one event; logout and delete-account clicks share the settings prefix.
     */
    public static class NotificationsEdit {
        public static final String MUTUAL_LIKES_ARE_TURNED_ON = "menu_profile_settings_mutlikes_on";
        public static final String MUTUAL_LIKES_ARE_TURNED_OFF = "menu_profile_settings_mutlikes_off";
        public static final String LIKES_ARE_TURNED_ON = "menu_profile_settings_likes_on";
        public static final String LIKES_ARE_TURNED_OFF = "menu_profile_settings_likes_off";
        public static final String MESSAGES_ARE_TURNED_ON = "menu_profile_settings_messages_on";
        public static final String MESSAGES_ARE_TURNED_OFF = "menu_profile_settings_messages_off";
        public static final String EXPIRED_STORIES_ARE_TURNED_ON = "menu_profile_settings_expstories_on";
        public static final String EXPIRED_STORIES_ARE_TURNED_OFF = "menu_profile_settings_expstories_off";
        public static final String CLICK_ON_LOGOUT = "menu_profile_settings_logout";
        public static final String CLICK_ON_DELETE_ACCOUNT = "menu_profile_settings_delete_acc";
    }

    /**
     * Own-profile codes; each name extends menu_profile with the path to the screen or action.
     */
    public static class UserProfile {
        public static final String VIEW_OWN_PROFILE = "menu_profile";
        public static final String SETTINGS_ARE_VIEWED = "menu_profile_settings";
        public static final String CLICK_ON_EDIT = "menu_profile_edit";
        public static final String AGE_RANGE_IS_EDITED = "menu_profile_settings_age";
        public static final String DISTANCE_IS_EDITED = "menu_profile_settings_distance";
        public static final String GENDER_IS_EDITED = "menu_profile_settings_gender";
        public static final String CLICK_ON_CHANGE_AVATAR = "menu_profile_edit_change_avatar";
    }

    /**
     * Codes are built by appending a segment to the parent screen's code, for example menu_likes,
     * menu_likes_ilike and menu_likes_ilike_startcons. Greeting, intro and I-like variants differ
     * only in that path.
     */
    public static class Menu {
        public static final String NEW_GREETING_IS_ADDED = "";
        public static final String NEW_INTRODUCATION_ADDED = "";
        public static final String CLICK_ON_HOME = "menu_home";
        public static final String CLICK_ON_LIKES_ME = "menu_likes_likesme";
        public static final String CLICK_ON_CHAT_WITH_A_PARTICULAR_USER = "menu_likes_ilike_user_chat";
        public static final String CLICK_UNLOCK_IN_CHAT = "menu_likes_ilike_user_chat_unlock";
        public static final String CLICK_ON_CONCIERGE = "menu_chat_concsettings";
        public static final String CLICK_ON_ADD_NEW_GREETING = "menu_chat_concsettings_add_new_greet";
        public static final String ENTER_TEXT_MESSAGE_GREETING = "menu_chat_concsettings_add_new_greet_add_text";
        public static final String ENTER_QUESTION_GREETING = "menu_chat_concsettings_add_new_greet_add_question";
        public static final String CLICK_FILL_RANDOMLY_GREETING = "menu_chat_concsettings_add_new_greet_fill_random";
        public static final String CLICK_ON_ADD_INTRODUCTION = "menu_chat_concsettings_add_new_intro";
        public static final String ENTER_TEXT_MESSAGE_INTRO = "menu_chat_concsettings_add_new_intro_add_text";
        public static final String ENTER_QUESTION_INTRO = "menu_chat_concsettings_add_new_intro_add_question";
        public static final String CLICK_FILL_RANDOMLY_ILIKE = "menu_likes_ilike_startcons_createscen_add_new_intro_fill_random";
        public static final String ENTER_TEXT_MESSAGE_ILIKE = "menu_likes_ilike_startcons_createscen_add_new_intro_add_text";
        public static final String ENTER_QUESTION_ILIKE = "menu_likes_ilike_startcons_createscen_add_new_intro_add_question";
        public static final String CLICK_FILL_RANDOMLY_INTRO = "menu_chat_concsettings_add_new_intro_fill_random";
        public static final String CLICK_ON_START_CONCIERGE = "menu_likes_ilike_startcons";
        public static final String CLICK_CREATE_SCENARIO = "menu_likes_ilike_startcons_createscen";
        public static final String DEACTIVATE_GREET_NEW_VISITORS = "menu_chat_concsettings_deactivate_greet";
        public static final String ACTIVATE_GREET_NEW_VISITORS = "menu_chat_concsettings_activate_greet";
        public static final String CLICK_ON_LIKES = "menu_likes";
        public static final String CLICK_ON_I_LIKE = "menu_likes_ilike";
        public static final String CLICK_ON_MUTUAL = "menu_likes_mutual";
        public static final String CLICK_ON_CHAT = "menu_chat";
    }

    /**
     * Codes for actions on another user's profile or chat; most start with user_profile, except
     * user_follow and the pmn-prefixed unlock code.
     */
    public static class AppUsage {
        public static final String VIEW_SETTINGS_ON_OTHER_USER_PROFILE = "user_profile_settings";
        public static final String CLICK_ON_SETTINGS_IN_A_CHAT = "user_profile_chat_settings";
        public static final String CLICK_ON_DELETE_CHAT = "user_profile_chat_settings_delete";
        public static final String CLICK_ON_BLOCK_USER = "user_profile_chat_settings_block";
        public static final String CLICK_ON_REPORT_USER = "user_profile_chat_settings_report";
        public static final String CLICK_ON_RECOMMENT_TO_A_FRIEND = "user_profile_settings_recommend";
        public static final String CLICK_ON_CHAT_ON_OTHER_USER_PROFILE = "user_profile_chat";
        public static final String SEND_A_MESSAGE_IN_A_CHAT = "user_profile_chat_send_message";
        public static final String CLICK_ON_CONSIERGE_ON_OTHER_USER_PROFILE = "user_profile_cons";
        public static final String FOLLOW_OTHER_USER = "user_follow";
        public static final String VIEW_OTHER_USER_PROFILE = "user_profile";
        public static final String CLICK_IS_LOCKED_UNTIL_OTHER_PERSON_LIKES_YOU_IS_VIEWED = "user_profile_chat_onb_scr8";
        public static final String CLICK_ON_UNLOCK_CHAT_BUTTON = "pmn_user_profile_chat_unlock";
    }

    /**
     * Content-creation codes, each starting with add_. The three codes ending in _IS_VIEWED use
     * add_content_onb_ with screen numbers 5 to 7.
     */
    public static class Sharing {
        public static final String CLICK_ON_ADD = "add_content";
        public static final String ADD_FROM_LIBRARY = "add_library";
        public static final String ADD_VIDEO = "add_video";
        public static final String ADD_PHOTO = "add_photo";
        public static final String ADD_FACEBOOK = "add_fb";
        public static final String ADD_INSTAGRAM = "add_inst";
        public static final String ADD_NOTE_ON_THE_ASSET = "add_content_add_text";
        public static final String CHANGE_COLORS_OF_TEXT = "add_content_add_text_change color";
        public static final String CLOSE_WINDOW_WITH_A_PHOTO = "add_content_close_window";
        public static final String PUBLISH_PHOTO_VIDEO = "add_content_publish";
        public static final String ADD_SHORT_FACT_ABOUT_YOURSELF_IS_VIEWED = "add_content_onb_scr5_view";
        public static final String FACT_IS_ADDED = "add_content_add_fact";
        public static final String CLICK_ON_SKIP_FACTS = "add_content_skip_facts";
        public static final String BY_DEFAULT_STORY_WILL_BE_GONE_IN_24_HOURS_IS_VIEWED = "add_content_onb_scr7_view";
        public static final String RESIZE_ROTATE_CHANGE_IS_VIEWED = "add_content_onb_scr6_view";
    }

    /**
     * First-launch codes; ACCOUNT_CREATED is the only one without the first_launch prefix.
     */
    public static class FirstLaunch {
        public static final String FIRST_APP_LAUNCH = "first_launch";
        public static final String LOCATION_ARE_ALLOWED = "first_launch_location_allowed";
        public static final String LOCATION_ARE_BLOCKED = "first_launch_location_blocked";
        public static final String SIGN_IN = "first_launch_sign_in";
        public static final String ACCOUNT_CREATED = "acc_created";
    }

}
