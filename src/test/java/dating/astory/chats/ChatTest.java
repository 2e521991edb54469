/*
 * Covers the chats list, an open conversation, the chat menu and a locked chat. Other people are
 * made through otherUser, and chatWith sets a chat up on the server through the request builders,
 * so each screen starts from server state. Results are then checked both on screen and by asking
 * the server again with the right person's session. startWebSocket drains the services the app has
 * started until it finds the websocket service, runs it, and waits for its log line saying it
 * opened. Reads such as lastRead and lastMessages use the other person's session, so they see what
 * the server recorded for them.
 */
package dating.astory.chats;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.model.auth.Session;
import dating.astory.model.chat.Chat;
import dating.astory.model.chat.Message;
import dating.astory.model.chat.MessageBody;
import dating.astory.network.request.GetChatRequest;
import dating.astory.network.request.GetChatsRequest;
import dating.astory.network.request.GetMessagesRequest;
import dating.astory.network.request.GetUserRequest;
import dating.astory.network.request.PostChatRequest;
import dating.astory.network.request.PostMessageRequest;
import dating.astory.network.request.PutLikeRequest;
import dating.astory.network.socket.WebSocketService;
import dating.astory.testing.AppTest;
import dating.astory.testing.Dialogs;
import dating.astory.testing.Payments;
import dating.astory.testing.Screens;
import dating.astory.ui.chat.ChatActivity;
import dating.astory.ui.home.feed.FeedAdapter;
import dating.astory.ui.navigation.NavigationActivity;
import dating.astory.ui.paid.billing.BuyCoinsActivity;
import dating.astory.ui.profile.ProfileActivity;

import static dating.astory.testing.Requests.idle;
import static dating.astory.testing.Requests.run;
import static dating.astory.testing.Requests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chats list, a conversation, the chat menu and a locked chat. */
public class ChatTest extends AppTest {

    /** The Chats tab lists a chat that Bob started with its last message; a tap opens it. */
    @Test
    public void chatsListShowsChatAndOpensIt() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        Session bob = otherUser("facebook-token-bob", "1988-02-01");
        // The chat id is kept to compare it with the extra the list hands to the chat screen.
        String chatId = chatWith(bob, ann, "Hi Ann, nice stories");

        NavigationActivity activity = launch();
        Screens.tab(activity, "Chats");
        TextView last = waitForText(activity, "Hi Ann, nice stories");
        // The text view itself may not take clicks, so the tap goes to its nearest clickable
        // ancestor, the list row.
        click(clickableParent(last));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // The ChatId extra carries the chat to the chat screen; openChat builds its own intents
        // with the same key.
        assertEquals(chatId, next.getStringExtra("ChatId"));
    }

    /**
     * Ann reads Bob's message (read receipt), types (typing status) and answers; the answer is
     * on the server; Bob's reply arrives over the app's websocket.
     */
    @Test
    public void conversationSendsReadsAndReceives() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        Session bob = otherUser("facebook-token-bob", "1988-02-01");
        String chatId = chatWith(bob, ann, "Hi Ann");
        launch();
        // launch comes first: startWebSocket reads the service start the app queued, and with no
        // queued start the loop would fail on a null intent.
        startWebSocket();

        ChatActivity chat = openChat(chatId);
        waitForText(chat, "Hi Ann");
        // The read time is read from Bob's view of the chat, under Ann's user id.
        waitFor(() -> lastRead(bob, chatId, ann.getUserId()) > 0);
        assertTrue("no read receipt", lastRead(bob, chatId, ann.getUserId()) > 0);

        com.stfalcon.chatkit.messages.MessageInput input = chat.findViewById(R.id.input);
        input.getInputEditText().setText("Hello Bob");
        // The input's second child is tapped as the send button.
        click(((ViewGroup) input).getChildAt(1));
        waitFor(() -> lastMessages(bob, chatId).contains("Hello Bob"));
        assertTrue(lastMessages(bob, chatId).contains("Hello Bob"));
        // The field being empty after the send is part of the expected behaviour.
        assertEquals("", input.getInputEditText().getText().toString());

        // Bob writes through the server on his own session; nothing in the test refreshes the open
        // screen.
        run(PostMessageRequest.create().session(bob).chatId(chatId)
                .body(MessageBody.create().text().message("How are you?").build()).api(api()));
        waitForText(chat, "How are you?");
    }

    /** The chat menu opens the profile, reports, blocks and deletes. */
    @Test
    public void menuShowsProfileReportsBlocksAndDeletes() throws Exception {
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        Session bob = otherUser("facebook-token-bob", "1988-02-01");
        Session carl = otherUser("facebook-token-carl", "1985-11-20");
        String bobChat = chatWith(bob, ann, "Hi from Bob");
        // A second chat is needed because the first one is deleted before blocking is tried.
        String carlChat = chatWith(carl, ann, "Hi from Carl");
        launch();

        ChatActivity chat = openChat(bobChat);
        waitForText(chat, "Hi from Bob");
        menu(chat, R.string.chat_menu_profile);
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());

        menu(chat, R.string.chat_menu_report_user);
        // The report reason is chosen by its text in the dialog row list.
        Dialogs.clickRow(chat.getString(R.string.profile_report_menu_inappropriate));
        waitFor(() -> chat.getString(R.string.report_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(chat.getString(R.string.report_sent), ShadowToast.getTextOfLatestToast());

        menu(chat, R.string.chat_menu_delete_chat);
        waitFor(chat::isFinishing);
        assertTrue(chat.isFinishing());
        // Only active chats are listed; the deleted chat's id must not be among them.
        for (Chat left : run(GetChatsRequest.create().session(ann).active().api(api())).getChats()) {
            assertFalse(left.getId().equals(bobChat));
        }

        ChatActivity second = openChat(carlChat);
        waitForText(second, "Hi from Carl");
        menu(second, R.string.chat_menu_block_user);
        waitFor(second::isFinishing);
        assertTrue(second.isFinishing());
        // Blocking is confirmed from Ann's side: her relationship toward Carl is marked blocked.
        assertTrue(run(GetUserRequest.create().session(ann).userId(carl.getUserId()).api(api()))
                .getUser().getRelationships().to().isBlocked());
    }

    /**
     * Ann starts a chat from Dora's feed card; Dora doesn't like her, so it is locked; without
     * coins the unlock opens the coin shop; with coins the unlock is bought and Ann can write.
     */
    @Test
    public void lockedChatUnlocksWithCoins() throws Exception {
        Session dora = otherUser("facebook-token-dora", "1991-05-05");
        // Dora and her photo exist before Ann signs in; the first item row of the feed is then
        // taken as her card.
        postPhoto(dora);
        Session ann = signIn("facebook-token-ann", "1990-07-15");
        NavigationActivity activity = launch();
        startWebSocket();

        View card = Screens.row(activity.findViewById(R.id.feed), FeedAdapter.VIEW_TYPE_ITEM);
        click(card.findViewById(R.id.chat));
        Intent started = Screens.started(activity, ChatActivity.class);
        // The chat was created by the tap, so its id is known only from the started intent.
        String chatId = started.getStringExtra("ChatId");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        View unlock = chat.findViewById(R.id.unlock);
        waitFor(unlock::isShown);
        // First tap with no coins: the coin shop is expected to open instead of an unlock.
        click(chat.findViewById(R.id.unlockButton));
        assertEquals(BuyCoinsActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // Coins are bought for Ann with the product id coins.100 before the second tap.
        Payments.buyCoins(ann, "coins.100");
        click(chat.findViewById(R.id.unlockButton));
        waitFor(() -> !unlock.isShown());
        assertFalse(unlock.isShown());
        // The server's chat meta for Ann confirms the unlock, not only the hidden overlay.
        Chat unlocked = run(GetChatRequest.create().session(ann).chatId(chatId).api(api())).getChat();
        assertFalse(unlocked.getMetaForUserId(ann.getUserId()).getIsLocked());
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * The person starts a chat with another, who likes them (so writing is open), and writes into
     * it, on their own device.
     */
    static String chatWith(Session from, Session to, String text) {
        // The like goes from to toward from, sent with to's token and user id, before from creates
        // the chat.
        run(PutLikeRequest.create().token(to.getToken()).currentUserId(to.getUserId())
                .otherUserId(from.getUserId()).api(api()));
        String chatId = run(PostChatRequest.create().session(from).addUser(to.getUserId()).runGreeting(false)
                .api(api())).getChat().getId();
        // The message is posted on from's session, so it appears as from's last message in the
        // chat.
        run(PostMessageRequest.create().session(from).chatId(chatId)
                .body(MessageBody.create().text().message(text).build()).api(api()));
        return chatId;
    }

    /** The app's websocket, started as App.onApplicationOpened starts it and Android runs a service. */
    private static void startWebSocket() {
        // A holder the log printer lambda can set, since locals captured by it must stay
        // unchanged.
        java.util.concurrent.atomic.AtomicBoolean opened = new java.util.concurrent.atomic.AtomicBoolean();
        // Debug mode is turned on before the printer is added, and the printer looks only for the
        // exact message Web socket opened.
        dating.astory.util.log.LogManager.setDebugMode(true);
        dating.astory.util.log.LogManager.addLogPrinter((priority, tag, message, exception) -> {
            if ("Web socket opened".equals(message)) opened.set(true);
        });
        Intent start;
        // Services started before the websocket service are popped and ignored; an empty queue
        // gives null and fails the loop.
        do {
            start = shadowOf(App.get()).getNextStartedService();
        } while (start.getComponent() == null || !start.getComponent().getClassName().equals(WebSocketService.class.getName()));
        // The service is created and handed its start intent with flags 0 and start id 1.
        Robolectric.buildService(WebSocketService.class, start).create().startCommand(0, 1);
        waitFor(opened::get);
        assertTrue("websocket not opened", opened.get());
    }

    static ChatActivity openChat(String chatId) {
        Intent intent = new Intent(App.get(), ChatActivity.class).putExtra("ChatId", chatId);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // idle runs the work queued by setup before the screen is returned.
        idle();
        return chat;
    }

    /**
     * Opens the menu button and picks the row whose text is the given string resource.
     */
    private static void menu(ChatActivity chat, int item) {
        click(chat.findViewById(R.id.menu));
        Dialogs.clickRow(chat.getString(item));
    }



    /**
     * Walks up parents until one takes clicks; the view needs a clickable ancestor below the
     * window root.
     */
    private static View clickableParent(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    /**
     * The chat is fetched with the reader's session, and the read time is taken from the meta of
     * userId.
     */
    private static double lastRead(Session reader, String chatId, String userId) {
        Chat chat = run(GetChatRequest.create().session(reader).chatId(chatId).api(api())).getChat();
        return chat.getMetaForUserId(userId).getLastReadMessageAt();
    }

    static List<String> lastMessages(Session who, String chatId) {
        List<String> texts = new ArrayList<>();
        // Up to 30 messages are requested, and only each message's text is kept for the contains
        // checks.
        for (Message m : run(GetMessagesRequest.create().session(who).chatId(chatId).limit(30).api(api())).getMessages()) {
            texts.add(m.getData().getText());
        }
        return texts;
    }
}
