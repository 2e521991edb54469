/*
 * Drives one chat screen: it builds a ChatKit message list with custom holders for typing, system,
 * post and gift items, loads the chat and its newest page of messages over the network, and
 * follows live messages and chat updates from ChatManager, filtered to the current chat id.
 * setChat has to run after construction, because the chat id it stores is used by every later
 * request, read receipt and notification toggle. Loaded pages and live messages are wrapped as
 * ChatMessage while the presenter tracks the current user's newest message and the newest message
 * overall. updateState then syncs input mode, lock state and activity time. Typing notices,
 * scenario introductions and chat unlock purchases are side flows that share subscription
 * containers released in destroy.
 */
package dating.astory.ui.chat;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.manager.ChatManager;
import dating.astory.manager.NotificationsManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.ScenarioManager;
import dating.astory.manager.UserManager;
import dating.astory.model.chat.Chat;
import dating.astory.model.chat.Message;
import dating.astory.model.chat.MessageBody;
import dating.astory.model.chat.MessageListResponse;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.notification.SimpleNotification;
import dating.astory.model.purchases.PostPurchaseResponse;
import dating.astory.model.purchases.Purchase;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.DeleteChatRequest;
import dating.astory.network.request.GetChatRequest;
import dating.astory.network.request.GetMessagesRequest;
import dating.astory.network.request.PostMessageRequest;
import dating.astory.network.request.PutBlockRequest;
import dating.astory.network.request.PutMessagesRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;
import dating.astory.ui.dialogs.ReportDialog;
import dating.astory.ui.profile.ProfileActivity;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.ErrorManager;
import dating.astory.util.log.LogManager;
import dating.astory.view.drawable.CircleTransformation;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Implements ContentChecker so the adapter can call hasContentFor to decide which registered
 * custom holder, if any, renders each message.
 */
public class ChatPresenter implements MessageHolders.ContentChecker<ChatMessage> {
    private static final LogManager log = new LogManager("ChatPresenter");
    /**
     * Page size for the first load and for reload; older pages are fetched by following the
     * server's prevPage cursor instead.
     */
    private static final int PAGE_MESSAGES_COUNT = 30;
    /**
     * Window in milliseconds over which typed text is buffered before deciding whether to resend
     * the typing status.
     */
    private static final int TYPING_MESSAGE_WAIT_TIMEOUT = 3000;
    /**
     * How long a received typing item stays before mRemoveTypingCallback removes it, unless
     * another message arrives first and cancels the pending removal.
     */
    private static final int TYPING_MESSAGE_REPEAT_TIMEOUT = 5000;
    @Inject
    Api mApi;
    @Inject
    ChatManager mChatManager;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;
    @Inject
    NotificationsManager mNotificationsManager;
    @Inject
    UserManager mUserManager;
    @Inject
    Storage mStorage;
    @Inject
    ErrorManager mErrorManager;
    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    ScenarioManager mScenarioManager;
    @Inject
    PurchaseManager mPurchaseManager;
    /**
     * Holds requests and stream subscriptions for the presenter's lifetime; destroy clears it.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Active typing subscription; null or disposed means the next text change sends typing at once
     * and starts a new buffer.
     */
    private Disposable mTextDisposable;
    private Subject<CharSequence> mTextSubject = PublishSubject.create();
    private ChatView mView;
    private MessagesListAdapter<ChatMessage> mMessagesAdapter;
    /**
     * Latest page response, whose prevPage cursor drives loadPrevPage; while it is null, scrolling
     * up loads nothing.
     */
    private MessageListResponse mLastResponse;
    private String mChatId;
    /**
     * Current user's newest message, flagged as last so its read status can be shown, and checked
     * against the other user's read time in handleChat.
     */
    private ChatMessage mLastUserMessage;
    /**
     * Newest message of any sender; its type decides question input and keyboard hiding in
     * updateState.
     */
    private ChatMessage mLastMessage;
    /**
     * Bound to the main looper so the typing removal touches the adapter on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRemoveTypingCallback = new Runnable() {
        @Override
        public void run() {
            mMessagesAdapter.removeTyping();
        }
    };
    /**
     * Exists only while the user is creating a new scenario, and is null otherwise.
     */
    private CompositeDisposable mCreateNewScenarioSubscriptions;
    private Purchase mIntroPurchase;
    private Purchase mUnlockPurchase;
    /**
     * Coin balance from PurchaseManager; it is null until the first emission arrives.
     */
    private User.Paid mUserPaid;

    public ChatPresenter(ChatView view) {
        mView = view;
        // Injection has to come before prepareView, which reads mStorage and mPurchaseManager.
        App.get().getUiComponent().inject(this);

        prepareView();
        mScenarioManager.invalidate();
    }

    private void prepareView() {
        // Empty url or "dummy" shows the dummy avatar and "bot" shows the bot avatar. Any other
        // value is loaded through Glide with a placeholder, an error fallback and a circular crop.
        ImageLoader imageLoader = (imageView, url) -> {
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.drawable.ic_user_dummy);
            } else if (url.equals("bot")) {
                imageView.setImageResource(R.drawable.ic_bot_avatar);
            } else if (url.equals("dummy")) {
                imageView.setImageResource(R.drawable.ic_user_dummy);
            } else {
                Glide.with(mView.getContext())
                        .load(url)
                        .placeholder(R.drawable.ph_avatar)
                        .error(AppCompatResources.getDrawable(mView.getContext(),R.drawable.ic_user_dummy))
                        .fitCenter()
                        .centerCrop()
                        .bitmapTransform(new CircleTransformation(mView.getContext()))
                        .into(imageView);
            }
        };

        // A message gets one of these custom holders only when hasContentFor returns true for that
        // id; other messages use the text configs set below.
        MessageHolders holders = new MessageHolders();
        // Types 1 and 2 use the same holder and layout for incoming and outgoing messages.
        holders.registerContentType((byte) 1,
                IncomingTypingMessageViewHolder.class,
                R.layout.chat_incoming_message_typing,
                IncomingTypingMessageViewHolder.class,
                R.layout.chat_incoming_message_typing, this);
        holders.registerContentType((byte) 2,
                SystemMessageViewHolder.class,
                R.layout.chat_system_message,
                SystemMessageViewHolder.class,
                R.layout.chat_system_message, this);
        holders.registerContentType((byte) 4,
                IncomingPostViewHolder.class,
                R.layout.chat_incoming_post,
                OutcomingPostViewHolder.class,
                R.layout.chat_outgoing_post, this);
        holders.registerContentType((byte) 5,
                IncomingGiftViewHolder.class,
                R.layout.chat_incoming_gift,
                OutcomingGiftViewHolder.class,
                R.layout.chat_outgoing_gift, this);
        holders.setDateHeaderConfig(DateHeaderViewHolder.class,
                R.layout.chat_date_header);
        holders.setIncomingTextConfig(IncomingMessageViewHolder.class,
                R.layout.chat_incoming_message);
        holders.setOutcomingTextConfig(OutcomingMessageViewHolder.class,
                R.layout.chat_outgoing_message);

        // The adapter is keyed by the session user id, which ChatKit compares with each sender to
        // split outgoing from incoming messages.
        mMessagesAdapter = new MessagesListAdapter<>(mStorage.getSession().getUserId(), holders, imageLoader);
        // Scroll pagination hook; loadPrevPage ignores calls when no earlier page is known.
        mMessagesAdapter.setLoadMoreListener((page, totalItemsCount) -> loadPrevPage());
        mView.setMessagesAdapter(mMessagesAdapter);

        // Prices arrive asynchronously, so mUnlockPurchase and mIntroPurchase stay null until the
        // first emission.
        mDisposables.add(mPurchaseManager
                .observePurchaseItems()
                .subscribe(purchaseItems -> {
                    setUnlockChatPurchase(purchaseItems.getChatsUnlock());
                    setIntroducePurchase(purchaseItems.getChatsBotInroduce());
                })
        );
        mDisposables.add(mPurchaseManager
                .observeUserPaid()
                .subscribe(userPaid -> mUserPaid = userPaid)
        );

        mView.hideProgress();
    }

    void resume() {
        // While the screen is resumed, notifications for this chat are suppressed and pause turns
        // them back on; both depend on setChat having stored mChatId.
        mNotificationsManager.disableChatNotification(mChatId, true);
    }

    void pause() {
        mNotificationsManager.disableChatNotification(mChatId, false);
    }

    private void setUnlockChatPurchase(Purchase purchase) {
        mUnlockPurchase = purchase;
        mView.setChatUnlockPrice(purchase.getPrice());
    }

    private void setIntroducePurchase(Purchase purchase) {
        mIntroPurchase = purchase;
    }

    @Override
    public boolean hasContentFor(ChatMessage message, byte type) {
        // Returns true only when the message type equals one of the four registered ids: a type 4
        // message is accepted for holder 4 and refused for holder 5. Type 3 and unknown ids always
        // give false.
        boolean result = false;
        switch (type) {
            case 1:
                result = message.getType() == 1;
                break;
            case 2:
                result = message.getType() == 2;
                break;
            case 4:
                result = message.getType() == 4;
                break;
            case 5:
                result = message.getType() == 5;
                break;
        }
        return result;
    }

    public void setChat(String chatId) {
        mChatId = chatId;
        Chat chat = mChatManager.getChat(chatId);
        // Stored new-message notifications for this chat are cleared before the chat is shown.
        resetNewMessageCount(chatId);
        // Cached data is rendered at once so the header and lock state appear before the network
        // answers.
        if (chat != null) {
            String currentUserId = mStorage.getSession().getUserId();
            User otherUser = mUserManager.getUser(chat.getOtherUserId(currentUserId));
            if (otherUser != null) {
                mView.setOtherUser(otherUser);
                mView.setChatActivity(otherUser.getLastActivityAtAndroid());
            }
            boolean isLocked = chat.getMetaForUserId(mStorage.getSession().getUserId()).getIsLocked();
            mView.setChatLocked(isLocked);
        }

        // The filters read the mChatId field on each event, so they follow whichever chat id is
        // currently stored.
        mDisposables.add(mChatManager.observeMessage()
                .filter(message -> message.getChatId().equals(mChatId))
                .subscribe(this::handleMessage));
        mDisposables.add(mChatManager.observeChat()
                .filter(handleChat -> handleChat.getId().equals(mChatId))
                .subscribe(this::handleChat));
        mDisposables.add(GetChatRequest.create()
                .session(mStorage.getSession())
                .chatId(chatId)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> {
                    String currentUserId = mStorage.getSession().getUserId();
                    for (User user : response.getLinked().getUsers()) {
                        mUserManager.putUser(user);
                        if (!user.getId().equals(currentUserId)) {
                            mView.setOtherUser(user);
                            mView.setChatActivity(user.getLastActivityAtAndroid());
                        }
                    }
                    mChatManager.putChat(response.getChat());
                })
                .build()
                .send());
        // First page of messages; the progress indicator is shown only for this load, not for
        // pagination.
        mDisposables.add(GetMessagesRequest.create()
                .session(mStorage.getSession())
                .chatId(chatId)
                .limit(PAGE_MESSAGES_COUNT)
                .api(mApi)
                .onProgressStart(() -> showProgress())
                .onProgressEnd(() -> hideProgress())
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> handleMessagesListResponse(response))
                .build()
                .send());
    }

    private void resetNewMessageCount(String chatId) {
        boolean hasChanges = false;
        // Works on a copy so the stored list is not changed while iterating. It is written back,
        // with NotificationsManager told to update, only if at least one entry was removed.
        List<SimpleNotification> list = new ArrayList<>(mStorage.getNotifications());
        Iterator<SimpleNotification> iterator = list.iterator();
        while (iterator.hasNext()) {
            SimpleNotification notif = iterator.next();
            if (notif.type.equals("chat.message.new") && chatId.equals(notif.chatId)) {
                iterator.remove();
                hasChanges = true;
            }
        }
        if (hasChanges) {
            mStorage.setNotifications(list);
            mNotificationsManager.updateNotifications("chat.message.new");
        }
    }

    public void reload() {
        // The adapter is emptied first so handleMessagesListResponse sees zero items and marks the
        // newest message read again.
        mMessagesAdapter.clear();
        mMessagesAdapter.notifyDataSetChanged();
        mDisposables.add(GetMessagesRequest.create()
                .session(mStorage.getSession())
                .chatId(mChatId)
                .limit(PAGE_MESSAGES_COUNT)
                .api(mApi)
                .onProgressStart(() -> showProgress())
                .onProgressEnd(() -> hideProgress())
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> handleMessagesListResponse(response))
                .build()
                .send());
    }

    final void showProgress() {
        mView.showProgress();
    }

    final void hideProgress() {
        mView.hideProgress();
    }

    private void updateState() {
        if (mLastMessage != null) {
            // A newest message of type 3 switches the input to question mode, and type 2 also
            // hides the keyboard.
            mView.setQuestionInput(mLastMessage.getType() == 3);
            if (mLastMessage.getType() == 2) {
                mView.hideKeyboard();
            }
        }
        // Lock state and activity are re-read from the cached chat. A missing other user id or
        // uncached user is logged and reported, not thrown.
        Chat chat = mChatManager.getChat(mChatId);
        if (chat != null) {
            String currentUserId = mStorage.getSession().getUserId();
            boolean isLocked = chat.getMetaForUserId(currentUserId).getIsLocked();
            mView.setChatLocked(isLocked);
            String otherUserId = chat.getOtherUserId(currentUserId);
            if (otherUserId != null) {
                User otherUser = mUserManager.getUser(chat.getOtherUserId(currentUserId));
                if (otherUser != null) {
                    mView.setChatActivity(otherUser.getLastActivityAtAndroid());
                } else {
                    log.w("otherUser " + otherUserId + " is null");
                    mErrorManager.report(new Throwable("otherUser is null for chat: " + chat.getId()));
                }
            } else {
                log.w("otherUserId is null for chat: " + chat.getId());
                mErrorManager.report(new Throwable("otherUserId is null for chat: " + chat.getId()));
            }
            // The locked-chat tutorial shows once: the flag is set after the first locked chat, so
            // later calls skip it.
            if (mStorage.isFirstChatLocked() && isLocked) {
                mAnalyticsManager.sendEvent("user_profile_chat_onb_scr8");
                mView.showTutorialLocked();
                mStorage.setFirstChatLocked();
            }
        }
    }

    final void handleMessagesListResponse(MessageListResponse response) {
        mLastResponse = response;
        // Index 0 is treated as the newest message after the reversal. The first own message found
        // becomes mLastUserMessage, and messagesToAdd is appended to the adapter's end in that
        // order.
        List<ChatMessage> messagesToAdd = new ArrayList<>(response.getMessages().size());
        Collections.reverse(response.getMessages());

        // Only the first page, when the adapter is empty, marks the chat read up to its newest
        // message.
        if (mMessagesAdapter.getItemCount() == 0 && response.getMessages().size() > 0) {
            Message message = response.getMessages().get(0);
            readMessages(message);
        }
        for (Message message : response.getMessages()) {
            User user = response.getUser(message.getUserId());
            // A message whose sender is missing from the response's users is dropped; the warning
            // is logged only when the sender is not the current user.
            if (user == null) {
                String currentUserId = mStorage.getSession().getUserId();
                if (!currentUserId.equals(message.getUserId())) {
                    log.w("did not find user %s in messages response", message.getUserId());
                }
                continue;
            }
            mUserManager.putUser(user);
            ChatMessage chatMessage = new ChatMessage(message, user);
            messagesToAdd.add(chatMessage);
            // Set only while null, so older pages never replace the newest own message found on an
            // earlier page.
            if (mLastUserMessage == null && message.getUserId().equals(mStorage.getSession().getUserId())) {
                mLastUserMessage = chatMessage;
                mLastUserMessage.setIsLastMessage(true);
            }
            if (mLastMessage == null) {
                mLastMessage = chatMessage;
            }
        }
        if (!messagesToAdd.isEmpty()) {
            mMessagesAdapter.addToEnd(messagesToAdd, false);
        }
        updateState();
    }

    final void handleChat(Chat chat) {
        // Compares the other user's last-read time with the creation time of the current user's
        // newest message. For example, a read time of 1000 and a message at 900 marks it read and
        // rebinds it, while 1000 against 1100 leaves it unchanged.
        if (mLastUserMessage != null) {
            Chat.ChatMeta chatMeta = chat.getMetaForUserId(chat.getOtherUserId(mStorage.getSession().getUserId()));
            long lastReadAt = chatMeta.getLastReadAtAndroid();
            long messageTime = mLastUserMessage.getCreatedAt().getTime();
            log.d("lastReadAt %d messageTime %d", lastReadAt, messageTime);
            if (lastReadAt >= messageTime) {
                mLastUserMessage.setIsOtherReadStatus(true);
                mMessagesAdapter.update(mLastUserMessage);
            }
        }
    }

    final void handleMessage(Message message) {
        User user = mUserManager.getUser(message.getUserId());
        ChatMessage chatMessage = new ChatMessage(message, user);
        // A new own message takes the last-message flag from the previous one, which is rebound so
        // its status indicator updates.
        if (message.getUserId().equals(mStorage.getSession().getUserId())) {
            if (mLastUserMessage != null) {
                mLastUserMessage.setIsLastMessage(false);
                mMessagesAdapter.update(mLastUserMessage);
            }
            chatMessage.setIsLastMessage(true);
            mLastUserMessage = chatMessage;
        }
        mLastMessage = chatMessage;
        // Typing messages are added like any other; each new message cancels a pending typing
        // removal first.
        mMessagesAdapter.addToStart(chatMessage, true);

        mHandler.removeCallbacks(mRemoveTypingCallback);
        // A typing message schedules its own removal after 5000 ms. Any other message from someone
        // else is marked read at once because the chat is open.
        if (message.getType().equals("typing")) {
            mHandler.postDelayed(mRemoveTypingCallback, TYPING_MESSAGE_REPEAT_TIMEOUT);
        } else if (!message.getUserId().equals(mStorage.getSession().getUserId())) {
            readMessages(message);
        }
        updateState();
    }

    private void loadPrevPage() {
        // Pages are requested only through the server's cursor; without an earlier page nothing is
        // sent.
        if (mLastResponse != null && mLastResponse.hasPrevPage()) {
            mDisposables.add(GetMessagesRequest.create()
                    .prevPage(mLastResponse.getPrevPage())
                    .api(mApi)
                    .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                    .onResult(response -> handleMessagesListResponse(response))
                    .build()
                    .send());
        }
    }

    public void sendMessage(@NonNull String message) {
        mAnalyticsManager.sendEvent("user_profile_chat_send_message");
        // The typing buffer is stopped so no typing status follows the sent text; the next
        // keystroke restarts it through handleTextChanged.
        unsubscribeFromTextChange();
        mDisposables.add(PostMessageRequest.create()
                .session(mStorage.getSession())
                .chatId(mChatId)
                .body(MessageBody.create()
                        .text()
                        .message(message)
                        .build())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> mChatManager.putLastMessage(mChatId, response.getMessage()))
                .build()
                .send());
    }

    private void readMessages(Message message) {
        // Tells the server the id of the last read message, then updates the cached meta of the
        // current user without waiting for the reply.
        mDisposables.add(PutMessagesRequest.create()
                .session(mStorage.getSession())
                .chatId(mChatId)
                .lastMessageId(message.getId())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .build()
                .send());
        Chat chat = mChatManager.getChat(mChatId);
        if (chat != null) {
            Chat.ChatMeta chatMeta = chat.getMetaForUserId(mStorage.getSession().getUserId());
            chatMeta.setLastReadMessageAt(message.getCreatedAt());
            mChatManager.putChat(chat);
        }
    }

    public void showProfile() {
        User interlocutor = getInterlocutor();
        if (interlocutor != null) {
            ProfileActivity.show(mView.getContext(), interlocutor.getId());
        }
    }

    public void deleteChat() {
        mAnalyticsManager.sendEvent("user_profile_chat_settings_delete");
        mDisposables.add(DeleteChatRequest.create()
                .session(mStorage.getSession())
                .chatId(mChatId)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> {
                    mView.close();
                })
                .build()
                .send());
    }

    public void blockUser() {
        mAnalyticsManager.sendEvent("user_profile_chat_settings_block");
        User interlocutor = getInterlocutor();
        if (interlocutor != null) {
            mDisposables.add(PutBlockRequest.create()
                    .session(mStorage.getSession())
                    .otherUserId(interlocutor.getId())
                    .api(mApi)
                    .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                    .onResult(response -> {
                        mView.close();
                    })
                    .build()
                    .send());
        }
    }

    public void reportUser() {
        mAnalyticsManager.sendEvent("user_profile_chat_settings_report");
        User interlocutor = getInterlocutor();
        if (interlocutor != null) {
            ReportDialog.show(mView.getContext(), interlocutor.getId());
        }
    }

    @Nullable
    private User getInterlocutor() {
        // Returns null when the chat is not cached, and may also return null when the other user
        // is not in UserManager.
        Chat chat = mChatManager.getChat(mChatId);
        if (chat == null) {
            return null;
        }
        String currentUserId = mStorage.getSession().getUserId();
        return mUserManager.getUser(chat.getOtherUserId(currentUserId));
    }

    public void handleTextChanged(CharSequence text) {
        // The first change after the buffer stopped sends typing immediately and starts buffering.
        // Every change, including that first one, is pushed to the subject.
        if (!isSubscribedToTextChange()) {
            sendTyping();
            subscribeToTextChange();
        }
        mTextSubject.onNext(text);
    }

    // Re-sends the typing status every wait period while the latest text is non-empty.
    private void subscribeToTextChange() {
        if (!isSubscribedToTextChange()) {
            // Each 3000 ms window is judged by its last text: "hi" resends typing, an emptied
            // field sends nothing, and windows without changes are skipped. This runs until
            // unsubscribeFromTextChange.
            mTextDisposable = mTextSubject
                    .buffer(TYPING_MESSAGE_WAIT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .filter(list -> list.size() > 0)
                    .map(list -> list.get(list.size() - 1).length())
                    .filter(length -> length > 0)
                    .subscribe(length -> sendTyping());
        }
    }

    private void unsubscribeFromTextChange() {
        if (isSubscribedToTextChange()) {
            mTextDisposable.dispose();
            mTextDisposable = null;
        }
    }

    private boolean isSubscribedToTextChange() {
        return mTextDisposable != null && !mTextDisposable.isDisposed();
    }

    private void sendTyping() {
        // Sent without being added to mDisposables, so destroy does not cancel a typing request in
        // flight.
        PostMessageRequest.create()
                .session(mStorage.getSession())
                .chatId(mChatId)
                .body(MessageBody.create()
                        .typing()
                        .build())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .build()
                .send();
    }

    public void destroy() {
        // finishCreatingScenario with null drops scenario listeners without reopening the dialog,
        // and clear disposes every request and stream subscription.
        unsubscribeFromTextChange();
        finishCreatingScenario(null);
        mDisposables.clear();
    }

    void introduceMe() {
        mAnalyticsManager.sendEvent("user_profile_cons");
        // The dialog price comes from mIntroPurchase, which is set only after purchase items have
        // been emitted.
        mView.showSelectScenarioDialog(mScenarioManager.getIntroScenarios(), mIntroPurchase.getPrice());
    }

    void onSelectedScenario(String createScenarioText, String selectedText) {
        // Picking the create-new label starts scenario creation. Otherwise the first intro
        // scenario whose short content matches is bought, and no match does nothing.
        if (!createScenarioText.equals(selectedText)) {
            List<Scenario> scenarios = mScenarioManager.getIntroScenarios();
            for (Scenario scenario : scenarios) {
                if (scenario.getShortContent().equals(selectedText)) {
                    onSelectedScenario(scenario);
                    break;
                }
            }
        } else {
            createNewScenario();
        }
    }

    private void createNewScenario() {
        // Any earlier creation session is ended before a new one listens for an added scenario
        // with an id or for cancellation.
        finishCreatingScenario(null);
        mCreateNewScenarioSubscriptions = new CompositeDisposable();
        mCreateNewScenarioSubscriptions.add(mScenarioManager.observeAddedScenario()
                .filter(scenario -> scenario.getId() != null)
                .subscribe(scenario -> finishCreatingScenario(scenario))
        );
        mCreateNewScenarioSubscriptions.add(mScenarioManager.observeCreatingCanceled()
                .subscribe(isCanceled -> finishCreatingScenario(null))
        );
        mView.showCreateNewScenario();
    }

    final void finishCreatingScenario(Scenario scenario) {
        // Ends the creation session. A finished scenario reopens the selection dialog so the new
        // scenario can be picked, while null just drops the listeners.
        if (mCreateNewScenarioSubscriptions != null) {
            mCreateNewScenarioSubscriptions.clear();
            mCreateNewScenarioSubscriptions = null;
        }
        if (scenario != null) {
            mView.showSelectScenarioDialog(mScenarioManager.getIntroScenarios(), mIntroPurchase.getPrice());
        }
    }

    private void onSelectedScenario(Scenario scenario) {
        // With a price of 50 and 30 coins the buy-coins screen opens, while with 50 coins the
        // purchase is posted. Only errors are reported back to the view.
        if (mIntroPurchase.getPrice() > mUserPaid.getCoins()) {
            mView.showBuyCoins("profile_cons");
        } else {
            mPurchaseManager.postPurchase(
                    mIntroPurchase.getCode(),
                    Purchase.Data.scenarioChatData(scenario.getId(), mChatId),
                    new RequestUiCallbacks.Builder<PostPurchaseResponse>()
                            .error(error -> mView.showError(error))
                            .build());
        }
    }

    void unlockChat() {
        mAnalyticsManager.sendEvent("pmn_user_profile_chat_unlock");
        // Missing balance or missing unlock purchase are shown as client errors before any price
        // check, so no purchase is attempted without both.
        if (mUserPaid == null) {
            log.w("WTF! mUserPaid is null");
            mView.showError(new dating.astory.model.error.Error("Client_INNER_ERROR", "mUserPaid is null"));
        } else if (mUnlockPurchase == null) {
            log.w("WTF! mUnlockPurchase is null");
            mView.showError(new dating.astory.model.error.Error("Client_INNER_ERROR", "mUnlockPurchase is null"));
        } else if (mUnlockPurchase.getPrice() > mUserPaid.getCoins()) {
            mView.showBuyCoins("chat_unlock");
        } else {
            mPurchaseManager.postPurchase(mUnlockPurchase.getCode(), Purchase.Data.chatUnlockData(mChatId),
                    new RequestUiCallbacks.Builder<PostPurchaseResponse>()
                            .progressStarted(() -> mView.showProgress())
                            .progressEnded(() -> mView.hideProgress())
                            .error(error -> mView.showError(error))
                            .result(response -> onChatUnlocked(response))
                            .build());
        }
    }

    final void onChatUnlocked(PostPurchaseResponse response) {
        // The first linked chat refreshes the read status, and updateState then re-reads the lock
        // state from ChatManager.
        handleChat(response.getLinked().getChats().get(0));
        updateState();
    }

    void clickOnMenu() {
        mAnalyticsManager.sendEvent("user_profile_chat_settings");
        mView.showMenu();
    }
}
