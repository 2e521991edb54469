/*
 * Turns incoming FCM data messages and in-app coin and premium events into Android status-bar
 * notifications. handleFcmNotification parses the payload into a SimpleNotification and drops chat
 * items for the chat set by disableChatNotification. It appends the rest to the list kept in
 * Storage, then shows either one detailed notification or a summary of every stored item of that
 * type. Each type maps to a fixed notification id, so a newer post of the same type replaces the
 * older one, and updateNotifications and clearNotifications bring the shade back in line with
 * Storage. When an avatar URL is present, posting waits for a Glide load started on the main
 * thread, whose NotificationTarget sets the large icon and then notifies.
 */
package dating.astory.manager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintContextWrapper;
import android.text.Html;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.RemoteMessage;

import dating.astory.R;
import dating.astory.model.chat.Chat;
import dating.astory.model.chat.Message;
import dating.astory.model.notification.SimpleNotification;
import dating.astory.model.user.User;
import dating.astory.storage.Storage;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.util.Constants;
import dating.astory.util.log.LogManager;
import dating.astory.view.drawable.CircleTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NotificationsManager {

    private static final LogManager log = new LogManager("NotificationsManager");

    /**
     * Most lines an inbox-style group lists; with 8 grouped items, five lines are shown and the
     * summary string receives 8 - 5 = 3.
     */
    private static final int GROUP_COUNT = 5;

    /**
     * Keys of the FCM data map; of these, only type, title, html, timestamp, user and chat_id are
     * read in this class. The PendingIntents below use their own extra names, not these keys.
     */
    public static final String KEY_CHAT = "chat";
    public static final String KEY_USER = "user";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TITLE = "title";
    public static final String KEY_HTML = "html";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_CHAT_ID = "chat_id";
    public static final String KEY_POST_ID = "post_id";
    public static final String KEY_PRODUCES_ID = "producer_id";
    public static final String KEY_SCREEN = "screen";

    /**
     * Wrapped once in the constructor and passed to the show methods by every public entry point
     * except clearNotifications, which is given its own context.
     */
    private Context mContext;

    /**
     * Holds the list of received FCM notifications that grouping and updateNotifications read
     * back; the coin and premium notices built locally are never written to it.
     */
    private Storage mStorage;

    private ObjectMapper mObjectMapper;

    /**
     * Bound to the main looper so loadAvatar can start Glide from whatever thread
     * handleFcmNotification runs on.
     */
    private Handler mHandler;
    /**
     * Id of the single chat whose message and bot notifications are dropped; null when no chat is
     * suppressed.
     */
    private String mDisabledChatId;

    public NotificationsManager(Context context,
                                Storage storage,
                                ObjectMapper objectMapper) {
        mContext = TintContextWrapper.wrap(context);
        mStorage = storage;
        mObjectMapper = objectMapper;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only one chat can be suppressed at a time: passing true replaces any earlier id, and passing
     * false clears it whatever chatId is given, so ("b", false) also stops suppressing chat "a".
     */
    public void disableChatNotification(String chatId, boolean state) {
        mDisabledChatId = !state ? null : chatId;
    }

    /**
     * Runs parse, filter, persist and render for one FCM message. The new item is saved before
     * selection, so the rendered group includes it; exactly one stored item of that type gets the
     * detailed single layout, two or more get the summary.
     */
    public void handleFcmNotification(RemoteMessage message) {
        SimpleNotification notification = makeSimpleNotification(message);
        if (notification == null) {
            // An empty data map, a missing type, or a like, match or chat payload whose user JSON
            // fails to parse all end here without touching Storage.
            log.e("Skip notification from FCM");
        } else {
            // Only the two chat types are checked; every other type falls through the switch to
            // storage.
            switch (notification.type) {
                case "chat.message.new":
                case "chat.bot.passed":
                    // Chat notifications are suppressed while that chat is open
                    if (notification.chatId.equals(mDisabledChatId)) {
                        // A suppressed item is not stored either, so it never counts toward a
                        // later group or updateNotifications.
                        return;
                    }
                    break;
            }

            // Read, append, write back: the full list of all types is persisted so later groups
            // and updateNotifications can see this item.
            List<SimpleNotification> notifications = mStorage.getNotifications();
            notifications.add(notification);
            mStorage.setNotifications(notifications);

            // Narrows to the new item's type; items of other types stay in Storage but take no
            // part in this post.
            notifications = selectNotifications(notifications, notification.type);
            // A size of 1 means the stored list held no other item of this type, so the full text
            // and the type-specific tap target are used.
            if (notifications.size() == 1) {
                showSingleNotification(mContext, notification);
            } else {
                showGroupNotification(mContext, notifications);
            }
        }
    }

    /**
     * Re-renders one type from whatever Storage now holds, without adding anything: no matching
     * items cancels that type's id, one shows it in full, more rebuild the summary.
     */
    public void updateNotifications(String notificationType) {
        List<SimpleNotification> notifications = mStorage.getNotifications();
        notifications = selectNotifications(notifications, notificationType);

        if (notifications.isEmpty()) {
            cancelNotifications(notificationType);
        } else if (notifications.size() == 1) {
            showSingleNotification(mContext, notifications.get(0));
        } else {
            showGroupNotification(mContext, notifications);
        }
    }

    /**
     * Cancels by the shared per-type id, so every type mapped to the same id goes with it;
     * cancelling coins.added also removes a coins.charged or user.invited post.
     */
    private void cancelNotifications(String notificationType) {
        int notificationId = getNotificationId(notificationType);
        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Builds and shows a local notice that is not stored. The plural resource gets addedCoins both
     * as quantity and as format argument, so 1 and 5 pick different plural forms with the number
     * filled in, and that phrase is placed into the added-coins title.
     */
    public void showCoinsAddedNotification(int addedCoins, int balance) {
        SimpleNotification notification = new SimpleNotification();
        notification.type = "coins.added";

        Resources res = mContext.getResources();
        String added = res.getQuantityString(R.plurals.profile_coins_title,
                                             addedCoins,
                                             addedCoins);
        notification.title = res.getString(R.string.notifications_added_coins,
                                           added);
        notification.text = getBalanceString(balance);

        notification.timestamp = System.currentTimeMillis();

        showSingleNotification(mContext, notification);
    }

    /**
     * Same layout as the added-coins notice, built from the charged-coins title; its type is
     * coins.added, so it takes the coins icon and the coins id and replaces any coins notice
     * already shown.
     */
    public void showCoinsChargedNotification(int chargedCoins, int balance) {
        SimpleNotification notification = new SimpleNotification();
        notification.type = "coins.added";

        Resources res = mContext.getResources();
        String added = res.getQuantityString(R.plurals.profile_coins_title,
                                             chargedCoins,
                                             chargedCoins);
        notification.title = res.getString(R.string.notifications_charged_coins,
                                           added);
        notification.text = getBalanceString(balance);

        notification.timestamp = System.currentTimeMillis();

        showSingleNotification(mContext, notification);
    }

    /**
     * Quantity and format argument are the same number, so a balance of 0 also goes through the
     * plural rules before filling the current-balance template.
     */
    private String getBalanceString(int coins) {
        Resources res = mContext.getResources();
        String balance = res.getQuantityString(R.plurals.profile_coins_title, coins, coins);
        return res.getString(R.string.notifications_current_balance, balance);
    }

    /**
     * Sets text but no title, so showSingleNotification puts the app name in the title; its type
     * is coins.added, which gives it the coins icon and the coins id.
     */
    public void showPremiumActivatedNotification() {
        SimpleNotification notification = new SimpleNotification();
        notification.type = "coins.added";
        notification.text = mContext.getResources()
                .getString(R.string.notifications_premium_account_activated);

        notification.timestamp = System.currentTimeMillis();
        showSingleNotification(mContext, notification);
    }

    /**
     * Shows one item in the detailed layout under its type's id, replacing any earlier single or
     * group post of that type. Types tied to a user or chat get a tap target and, when an avatar
     * URL is set, are posted later through loadAvatar; the coin and premium types post at once
     * with no content intent.
     */
    private void showSingleNotification(Context context, SimpleNotification notification) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Shared look for every single notification: red accent colour and maximum priority.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setColor(ContextCompat.getColor(context, R.color.red))
                .setPriority(NotificationCompat.PRIORITY_MAX);
        // Local notices and FCM payloads without a title fall back to the app name.
        if (TextUtils.isEmpty(notification.title)) {
            notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        } else {
            notificationBuilder.setContentTitle(notification.title);
        }
        // The text is the payload's html value; Html.fromHtml turns its markup into styled text
        // for the notification.
        notificationBuilder.setContentText(Html.fromHtml(notification.text));
        // The default notification sound stays on the builder that NotificationTarget later builds
        // and posts again.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the entry when its content intent fires; setWhen shows the payload
        // time in milliseconds rather than the arrival time.
        notificationBuilder.setSound(soundUri)
                .setAutoCancel(true)
                .setWhen(notification.timestamp)
                .setGroupSummary(false);

        int notificationId = getNotificationId(notification.type);
        // Each case picks an ic_ icon below API 21 (Lollipop) and its vic_ counterpart from API 21
        // up.
        switch (notification.type) {
            case "like.new":
            case "post.like.new":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notifications_like);
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.vic_notifications_like);
                }
                // Likes open the likes screen of NavigationActivity.
                notificationBuilder.setContentIntent(getOpenLikesIntent(context));

                // With no avatar the notification is posted now; otherwise the first post waits
                // until the bitmap reaches NotificationTarget.
                if (TextUtils.isEmpty(notification.avatar)) {
                    notificationManager.notify(notificationId, notificationBuilder.build());
                } else {
                    loadAvatar(context,
                               notification.avatar,
                               notificationBuilder,
                               notificationId);
                }
                break;

            case "match.new":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notifications_match);
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.vic_notifications_match);
                }
                // A match opens the matched user's profile by id.
                notificationBuilder
                        .setContentIntent(getOpenProfileIntent(context, notification.userId));

                if (TextUtils.isEmpty(notification.avatar)) {
                    notificationManager.notify(notificationId, notificationBuilder.build());
                } else {
                    loadAvatar(context,
                               notification.avatar,
                               notificationBuilder,
                               notificationId);
                }
                break;

            case "chat.message.new":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notifications_message);
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.vic_notifications_message);
                }
                // Messages open the chat by id; the same id was compared with mDisabledChatId when
                // the message arrived.
                notificationBuilder.setContentIntent(getOpenChatIntent(context, notification.chatId));

                if (TextUtils.isEmpty(notification.avatar)) {
                    notificationManager.notify(notificationId, notificationBuilder.build());
                } else {
                    loadAvatar(context,
                               notification.avatar,
                               notificationBuilder,
                               notificationId);
                }
                break;

            case "chat.bot.passed":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notifications_concierge);
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.vic_notifications_concierge);
                }
                // Bot hand-off notices also open their chat, with the concierge icon.
                notificationBuilder.setContentIntent(getOpenChatIntent(context, notification.chatId));

                if (TextUtils.isEmpty(notification.avatar)) {
                    notificationManager.notify(notificationId, notificationBuilder.build());
                } else {
                    loadAvatar(context,
                               notification.avatar,
                               notificationBuilder,
                               notificationId);
                }
                break;

            // These types carry no user or chat, so no content intent is set and the post is
            // immediate.
            case "user.invited":
            case "coins.added":
            case "coins.charged":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notifications_coins);
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.vic_notif_coins);
                }
                notificationManager.notify(notificationId, notificationBuilder.build());
                break;

            case "premium.activated":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notifications_premium);
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.vic_notif_premium);
                }
                notificationManager.notify(notificationId, notificationBuilder.build());
                break;

            // Types without a case get the concierge icon and open the profile when userId is set,
            // else the app root.
            default:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notifications_concierge);
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.vic_notifications_concierge);
                }
                if (notification.userId != null) {
                    notificationBuilder
                            .setContentIntent(getOpenProfileIntent(context, notification.userId));
                } else {
                    notificationBuilder.setContentIntent(getOpenAppIntent(context));
                }

                if (notification.avatar != null) {
                    loadAvatar(context,
                               notification.avatar,
                               notificationBuilder,
                               notificationId);
                } else {
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }
                break;
        }
    }

    /**
     * Summarizes two or more items of one type under that type's id. The list is sorted in place,
     * newest first, and the newest item supplies the time, the avatar and the type that picks the
     * layout. Every grouped layout opens the app root on tap rather than a specific screen.
     */
    private void showGroupNotification(Context context, List<SimpleNotification> notifications) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Newest first
        Collections.sort(notifications, (n1, n2) -> Long.compare(n2.timestamp, n1.timestamp));
        SimpleNotification lastNotification = notifications.get(0);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setColor(ContextCompat.getColor(context, R.color.red))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(soundUri)
                .setAutoCancel(true)
                .setWhen(lastNotification.timestamp)
                .setGroupSummary(false);

        // The collapsed text lists distinct usernames newest first: usernames x, y, x give "x, y".
        // Index 0 never gets a leading comma, and any later kept name does, because the seen-list
        // is still empty at index 0.
        int count = notifications.size();
        StringBuilder sb = new StringBuilder();
        ArrayList<String> subtitles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final SimpleNotification notification = notifications.get(i);
            final String text = notification.username;
            if (!subtitles.contains(text)) {
                subtitles.add(text);
                sb.append(i == 0 ? "" : ", ").append(text);
            }
        }
        notificationBuilder.setContentText(sb);

        // The id comes from the newest item; every item shares its type because the callers select
        // by type first.
        int notificationId = getNotificationId(lastNotification.type);
        Resources res = context.getResources();
        // Each grouped case sets a count-based plural title on both the collapsed view and the
        // expanded inbox.
        switch (lastNotification.type) {
            case "like.new":
            case "post.like.new":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notifications_like);
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.vic_notifications_like);
                }
                notificationBuilder.setContentIntent(getOpenAppIntent(context));

                // count is both quantity and format argument, so 3 items give the plural form for
                // three with 3 filled in.
                String likesTitle = res.getQuantityString(R.plurals.notifications_likes_title,
                                                          count,
                                                          count);
                notificationBuilder.setContentTitle(likesTitle);

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                // Adds at most GROUP_COUNT lines. On the sixth pass the summary gets count -
                // GROUP_COUNT and the loop stops; with exactly five items the loop ends by itself
                // and no summary text is set.
                int itemsShowed = 0;
                for (SimpleNotification notification : notifications) {
                    if (itemsShowed == GROUP_COUNT) {
                        inboxStyle.setSummaryText(res.getString(R.string.notifications_and_more,
                                                                count - GROUP_COUNT));
                        break;
                    }

                    // Inbox lines use each item's HTML text, newest first, not the usernames shown
                    // in the collapsed text.
                    inboxStyle.addLine(Html.fromHtml(notification.text));
                    itemsShowed++;
                }
                inboxStyle.setBigContentTitle(likesTitle);
                notificationBuilder.setStyle(inboxStyle);

                // The newest item's avatar stands for the whole group.
                if (TextUtils.isEmpty(lastNotification.avatar)) {
                    notificationManager.notify(notificationId, notificationBuilder.build());
                } else {
                    loadAvatar(context,
                               lastNotification.avatar,
                               notificationBuilder,
                               notificationId);
                }
                break;

            case "match.new":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notifications_match);
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.vic_notifications_match);
                }
                notificationBuilder.setContentIntent(getOpenAppIntent(context));

                // Same structure as the likes group, with the matches plural as title.
                String matchTitle = res.getQuantityString(R.plurals.notifications_matches_title,
                                                          count,
                                                          count);
                notificationBuilder.setContentTitle(matchTitle);
                NotificationCompat.InboxStyle matchInboxStyle =
                        new NotificationCompat.InboxStyle();
                // Same five-line cap and "and more" summary rule as the likes inbox.
                int iCount = 0;
                for (SimpleNotification notification : notifications) {
                    if (iCount == GROUP_COUNT) {
                        matchInboxStyle.setSummaryText(res.getString(R.string.notifications_and_more,
                                                                     count - GROUP_COUNT));
                        break;
                    }

                    matchInboxStyle.addLine(Html.fromHtml(notification.text));
                    iCount++;
                }
                matchInboxStyle.setBigContentTitle(matchTitle);
                notificationBuilder.setStyle(matchInboxStyle);

                if (TextUtils.isEmpty(lastNotification.avatar)) {
                    notificationManager.notify(notificationId, notificationBuilder.build());
                } else {
                    loadAvatar(context,
                               lastNotification.avatar,
                               notificationBuilder,
                               notificationId);
                }
                break;

            case "chat.message.new":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notifications_message);
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.vic_notifications_message);
                }
                notificationBuilder.setContentIntent(getOpenAppIntent(context));

                // Same structure again, titled with the messages plural for count.
                String messageTitle = res.getQuantityString(R.plurals.notifications_messages_title,
                                                            count,
                                                            count);
                notificationBuilder.setContentTitle(messageTitle);
                NotificationCompat.InboxStyle messageInboxStyle =
                        new NotificationCompat.InboxStyle();
                int messageCount = 0;
                for (SimpleNotification notification : notifications) {
                    if (messageCount == GROUP_COUNT) {
                        messageInboxStyle.setSummaryText(res.getString(R.string.notifications_and_more,
                                                                       count - GROUP_COUNT));
                        break;
                    }

                    messageInboxStyle.addLine(Html.fromHtml(notification.text));
                    messageCount++;
                }
                messageInboxStyle.setBigContentTitle(messageTitle);
                notificationBuilder.setStyle(messageInboxStyle);

                if (TextUtils.isEmpty(lastNotification.avatar)) {
                    notificationManager.notify(notificationId, notificationBuilder.build());
                } else {
                    loadAvatar(context,
                               lastNotification.avatar,
                               notificationBuilder,
                               notificationId);
                }
                break;

            case "chat.bot.passed":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notifications_concierge);
                } else {
                    notificationBuilder.setSmallIcon(R.drawable.vic_notifications_concierge);
                }
                notificationBuilder.setContentIntent(getOpenAppIntent(context));

                // Same structure for bot hand-offs, titled with the concierge plural.
                String conciergeTitle = res
                        .getQuantityString(R.plurals.notifications_concierge_title, count, count);
                notificationBuilder.setContentTitle(conciergeTitle);
                NotificationCompat.InboxStyle conciergeInboxStyle =
                        new NotificationCompat.InboxStyle();
                int conciergeCount = 0;
                for (SimpleNotification notification : notifications) {
                    if (conciergeCount == GROUP_COUNT) {
                        conciergeInboxStyle.setSummaryText(res.getString(R.string.notifications_and_more,
                                                                         count - GROUP_COUNT));
                        break;
                    }

                    conciergeInboxStyle.addLine(Html.fromHtml(notification.text));
                    conciergeCount++;
                }
                conciergeInboxStyle.setBigContentTitle(conciergeTitle);
                notificationBuilder.setStyle(conciergeInboxStyle);

                if (TextUtils.isEmpty(lastNotification.avatar)) {
                    notificationManager.notify(notificationId, notificationBuilder.build());
                } else {
                    loadAvatar(context,
                               lastNotification.avatar,
                               notificationBuilder,
                               notificationId);
                }
                break;

            // Types without a grouped layout show only the newest item in the single layout; the
            // older ones remain in Storage but are not shown.
            case "user.invited":
            case "coins.added":
            case "premium.activated":
            default:
                showSingleNotification(context, lastNotification);
                break;
        }
    }

    /**
     * All four intent builders use the same component. Android treats PendingIntents that differ
     * only in extras as the same one, so those with extras take their request code from the intent
     * with its extras. FLAG_ONE_SHOT lets each one be sent only once.
     */
    private PendingIntent getOpenAppIntent(Context context) {
        Intent intent = new Intent(context, NavigationActivity.class);
        // CLEAR_TOP drops any activities above an existing NavigationActivity in the task so that
        // instance handles the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with no extras, so every open-app notification maps to the same
        // PendingIntent.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    private PendingIntent getOpenLikesIntent(Context context) {
        Intent intent = new Intent(context, NavigationActivity.class);
        // The extra names Screen, UserId and ChatId are what NavigationActivity is given; they
        // differ from the FCM key constants at the top of the class.
        intent.putExtra("Screen", "likes");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, intent.toUri(0).hashCode(), intent, PendingIntent.FLAG_ONE_SHOT);
    }

    private PendingIntent getOpenProfileIntent(Context context, String userId) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("Screen", "profile");
        intent.putExtra("UserId", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Two profiles differ in the UserId extra, so their URI strings and hash codes, and thus
        // request codes, differ unless the hashes happen to collide.
        return PendingIntent.getActivity(context, intent.toUri(0).hashCode(), intent, PendingIntent.FLAG_ONE_SHOT);
    }

    private PendingIntent getOpenChatIntent(Context context, String chatId) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("Screen", "chat");
        intent.putExtra("ChatId", chatId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, intent.toUri(0).hashCode(), intent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Posting is deferred: the notification appears when NotificationTarget receives the circular
     * bitmap, built from the same builder and id captured here.
     */
    private void loadAvatar(Context context,
                            final String url,
                            NotificationCompat.Builder notificationBuilder,
                            int notificationId) {
        // Glide must be started on the main thread
        mHandler.post(() -> Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.ic_user_dummy))
                .error(AppCompatResources.getDrawable(context, R.drawable.ic_user_dummy))
                .transform(new CircleTransformation(context))
                .into(new NotificationTarget(context, notificationBuilder, notificationId)));
    }

    /**
     * Returns null for an empty data map, an empty or missing type, or a like, match or chat type
     * whose user JSON cannot be parsed; any other type, known or not, is returned with only type,
     * title, text and timestamp set.
     */
    @Nullable
    private SimpleNotification makeSimpleNotification(@NonNull RemoteMessage message) {
        Map<String, String> data = message.getData();
        if (data.size() == 0) {
            return null;
        } else {
            log.d("Data from notification - %s", data.toString());
        }

        String type = data.get(KEY_TYPE);
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        SimpleNotification notification = new SimpleNotification();

        // Title and text may be null when their keys are absent. The timestamp below arrives in
        // seconds: "1500000000" becomes 1500000000000 ms for setWhen, and parseLong throws on a
        // missing or non-numeric value.
        notification.type = type;
        notification.title = data.get(KEY_TITLE);
        notification.text = data.get(KEY_HTML);
        // The server sends seconds
        notification.timestamp = Long.parseLong(data.get(KEY_TIMESTAMP)) * 1000L;

        User user;
        // All four user-bearing types need parseable user JSON for id, name and avatar; the two
        // chat types also copy chat_id, which is null if that key is absent.
        switch (type) {
            case "like.new":
            case "post.like.new":
                user = getUser(data.get(KEY_USER));
                if (user != null) {
                    notification.userId = user.getId();
                    notification.username = user.getName();
                    notification.avatar = user.getAvatar();
                    return notification;
                } else {
                    log.e("There is no user object in new like notification");
                    return null;
                }

            case "match.new":
                user = getUser(data.get(KEY_USER));
                if (user != null) {
                    notification.userId = user.getId();
                    notification.username = user.getName();
                    notification.avatar = user.getAvatar();
                    return notification;
                } else {
                    log.e("There is no user object in new match notification");
                    return null;
                }

            case "chat.message.new":
                user = getUser(data.get(KEY_USER));
                if (user != null) {
                    notification.userId = user.getId();
                    notification.username = user.getName();
                    notification.avatar = user.getAvatar();
                    notification.chatId = data.get(KEY_CHAT_ID);
                    return notification;
                } else {
                    log.e("There is no user object in new message notification");
                    return null;
                }

            case "chat.bot.passed":
                user = getUser(data.get(KEY_USER));
                if (user != null) {
                    notification.userId = user.getId();
                    notification.username = user.getName();
                    notification.avatar = user.getAvatar();
                    notification.chatId = data.get(KEY_CHAT_ID);
                    return notification;
                } else {
                    log.e("There is no user object in new concierge notification");
                    return null;
                }
        }

        // Types without a case keep only the common fields set above, so they have no user id,
        // avatar or chat id.
        return notification;
    }

    /**
     * Any exception Jackson throws while reading the string is logged and turned into null, which
     * makeSimpleNotification treats as a missing user.
     */
    @Nullable
    private User getUser(String data) {
        User user = null;
        try {
            user = mObjectMapper.readValue(data, User.class);
        } catch (Exception e) {
            log.e("Can not parse user object", e);
        }

        return user;
    }

    /**
     * Same parse-or-null pattern as getUser, producing a Chat.
     */
    @Nullable
    private Chat getChat(String data) {
        Chat chat = null;
        try {
            chat = mObjectMapper.readValue(data, Chat.class);
        } catch (Exception e) {
            log.e("Can not parse chat object", e);
        }

        return chat;
    }

    /**
     * Same parse-or-null pattern as getUser, producing a Message.
     */
    @Nullable
    private Message getMessage(String data) {
        Message message = null;
        try {
            message = mObjectMapper.readValue(data, Message.class);
        } catch (Exception e) {
            log.e("Can not parse message object", e);
        }

        return message;
    }

    /**
     * Filters by exact type match. An empty input returns the shared immutable empty list;
     * otherwise a new ArrayList, possibly empty, so showGroupNotification can sort it without
     * reordering the stored list.
     */
    @NonNull
    private List<SimpleNotification> selectNotifications(@NonNull List<SimpleNotification> notifications,
                                                         String notificationType) {
        if (notifications.isEmpty()) {
            return Collections.emptyList();
        }

        List<SimpleNotification> selected = new ArrayList<>();
        for (SimpleNotification notification : notifications) {
            // Every stored item needs a non-null type, since equals is called on it.
            if (notification.type.equals(notificationType)) {
                selected.add(notification);
            }
        }

        return selected;
    }

    /**
     * Empties the stored list first, so the next FCM item of any type starts a fresh single
     * notification, then cancels every notification this app has posted, including the local coin
     * and premium ones.
     */
    public void clearNotifications(Context context) {
        mStorage.setNotifications(new ArrayList<>());
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Maps a type to a fixed id: coins.added, user.invited and coins.charged share one id and so
     * replace each other, and every unknown type shares the default id.
     */
    public int getNotificationId(String notificationType) {
        switch (notificationType) {
            case "chat.message.new":
                return Constants.NOTIFICATION_MESSAGE_ID;
            case "like.new":
            case "post.like.new":
                return Constants.NOTIFICATION_LIKE_ID;
            case "match.new":
                return Constants.NOTIFICATION_MATCH_ID;
            case "chat.bot.passed":
                return Constants.NOTIFICATION_BOT_ID;
            case "coins.added":
            case "user.invited":
                return Constants.NOTIFICATION_COINS_ID;
            case "coins.charged":
                return Constants.NOTIFICATION_COINS_ID;
            case "premium.activated":
                return Constants.NOTIFICATION_PREMIUM_ID;
            default:
                return Constants.NOTIFICATION_DEFAULT_ID;
        }
    }

    /**
     * Glide target that finishes a deferred post, keeping the builder, the id and the context from
     * loadAvatar until the load completes.
     */
    private static class NotificationTarget extends SimpleTarget<Bitmap> {

        private Context mContext;
        private NotificationCompat.Builder mNotificationBuilder;
        private int mNotificationId;

        public NotificationTarget(Context context,
                                  NotificationCompat.Builder notification,
                                  int notificationId) {
            mContext = context;
            mNotificationBuilder = notification;
            mNotificationId = notificationId;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // The circular bitmap from CircleTransformation becomes the large icon before the
            // builder is posted.
            mNotificationBuilder.setLargeIcon(resource);
            update();
        }

        /**
         * Builds again from the same builder and notifies under the type's id, replacing whatever
         * that id currently shows.
         */
        private void update() {
            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(mNotificationId, mNotificationBuilder.build());
        }
    }
}
