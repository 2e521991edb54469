/*
 * Hands FCM data messages straight to FcmMessagingService and checks what lands in Robolectric's
 * notification tray. push builds each message with a type, HTML text, a timestamp in seconds, a
 * fixed sender and an optional chat id. tray, text and tap read the tray by notification id. Tests
 * that need an open chat or a tapped screen sign in first and build activities with Robolectric.
 */
package dating.astory.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.fcm.FcmMessagingService;
import dating.astory.model.auth.Session;
import dating.astory.model.chat.Chat;
import dating.astory.network.request.PostChatRequest;
import dating.astory.testing.AppTest;
import dating.astory.testing.Requests;
import dating.astory.ui.chat.ChatActivity;
import dating.astory.ui.likes.LikesFragment;
import dating.astory.ui.navigation.NavigationActivity;

import static dating.astory.testing.Requests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FCM pushes become notifications by kind, grouped, muted for the open chat; a tap opens its screen. */
public class NotificationsTest extends AppTest {

    /**
     * The sender JSON put into every push under "user".
     */
    private static final String BOB = "{\"id\":\"7\",\"name\":\"Bob\"}";

    @Test
    public void eachKindIsNotifiedUnderItsOwnId() {
        push("like.new", "Bob likes you", null);
        push("match.new", "You and Bob match", null);
        push("chat.message.new", "Bob: hi", "c1");
        push("chat.bot.passed", "The concierge talked to Bob", "c2");
        push("coins.added", "100 coins added", null);
        push("premium.activated", "Premium is on", null);
        push("post.new", "Bob posted", null);

        // Seven kinds give seven notifications. The ids read below (0 to 3 and 5 to 7) show which
        // id each kind uses.
        assertEquals(7, tray().size());
        assertEquals("Bob: hi", text(0));
        assertEquals("Bob likes you", text(1));
        assertEquals("You and Bob match", text(2));
        assertEquals("The concierge talked to Bob", text(3));
        assertEquals("100 coins added", text(5));
        assertEquals("Premium is on", text(6));
        assertEquals("Bob posted", text(7));
    }

    @Test
    public void likesAreGrouped() {
        push("like.new", "Bob likes you", null);
        push("like.new", "Bob likes your post", null);

        // The second like lands under the same id 1, titled with the count of likes.
        Notification group = tray().getNotification(1);
        assertEquals("2 new likes", group.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Grouping leaves a single notification, not one per like.
        assertEquals(1, tray().size());
    }

    @Test
    public void chatPushIsMutedWhileThatChatIsOpen() {
        signIn("facebook-token-ann", "1990-07-15");
        Session bob = otherUser("facebook-token-bob", "1991-02-03");
        // Creates a real chat between Ann and Bob on the server, so the pushed chat id belongs to
        // an existing chat.
        Chat chat = run(PostChatRequest.create().session(storage().getSession()).addUser(bob.getUserId())
                .runGreeting(true).api(api())).getChat();
        // A bare activity calls ChatActivity.show; the intent it started then builds ChatActivity,
        // so that chat is open when the push arrives.
        Activity chats = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.show(chats, chat.getId());
        Robolectric.buildActivity(ChatActivity.class, shadowOf(chats).getNextStartedActivity()).setup();

        push("chat.message.new", "Bob: hi", chat.getId());
        // A push for the open chat posts nothing under the chat id 0.
        assertNull(tray().getNotification(0));

        // A push for another chat still notifies, so only the open chat is muted.
        push("chat.message.new", "Carl: hello", "another-chat");
        assertNotNull(tray().getNotification(0));
    }

    @Test
    public void eachTapOpensItsOwnScreen() {
        signIn("facebook-token-ann", "1990-07-15");
        push("like.new", "Bob likes you", null);
        push("chat.message.new", "Bob: hi", "c1");
        push("chat.bot.passed", "The concierge talked to Bob", "c2");

        // Ids 1, 0 and 3 hold the like, chat message and concierge notifications pushed above.
        Intent likes = tap(1), chat = tap(0), concierge = tap(3);
        assertEquals("likes", likes.getStringExtra("Screen"));
        assertEquals("chat", chat.getStringExtra("Screen"));
        // The pushed chat_id comes through as the tap intent's ChatId extra.
        assertEquals("c1", chat.getStringExtra("ChatId"));
        assertEquals("c2", concierge.getStringExtra("ChatId"));

        NavigationActivity tapped = Robolectric.buildActivity(NavigationActivity.class, likes).setup().get();
        // Lets the launcher's requests and page change finish before the page is inspected.
        Requests.idle();
        assertTrue(tapped.getSupportFragmentManager().findFragmentById(R.id.page) instanceof LikesFragment);
        tapped = Robolectric.buildActivity(NavigationActivity.class, concierge).setup().get();
        Intent started = shadowOf(tapped).getNextStartedActivity();
        while (started.getComponent() == null) started = shadowOf(tapped).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c2", started.getStringExtra("ChatId"));
    }

    /** FCM hands a data message to the app's messaging service. */
    private static void push(String type, String html, String chatId) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("html", html);
        // The timestamp is in whole seconds: for example, 1500000000123 ms becomes "1500000000".
        data.putString("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.putString("user", BOB);
        if (chatId != null) data.putString("chat_id", chatId);
        // Each push builds and creates a new service instance, as a delivery from FCM would.
        Robolectric.buildService(FcmMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static ShadowNotificationManager tray() {
        // The shadow of the App's own notification manager, which records every posted
        // notification by id.
        return shadowOf((NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String text(int id) {
        return tray().getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** The intent a tap on the notification sends. */
    private static Intent tap(int id) {
        // The intent wrapped by the notification's PendingIntent, that is, what a tap would send.
        return shadowOf(tray().getNotification(id).contentIntent).getSavedIntent();
    }
}
