package dating.astory.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dating.astory.model.chat.Chat;
import dating.astory.model.chat.ChatListResponse;
import dating.astory.model.chat.ChatsListItem;
import dating.astory.model.chat.Message;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.GetChatsRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManager {

    private static final LogManager log = new LogManager(ChatManager.class.getSimpleName());

    private UserManager mUserManager;
    private CountersManager mCountersManager;
    private Api mApi;
    private Storage mStorage;
    private ErrorHandlerProvider mErrorHandlerProvider;

    //Chat feature
    private HashMap<String, Chat> mChats = new HashMap<>();
    private Subject<Chat> mChatSubject = PublishSubject.create();
    private Map<String, Chat> mUserChats = new HashMap<>();

    private HashMap<String, Message> mLastMessages = new HashMap<>();
    private Subject<Message> mLastMessageSubject = PublishSubject.create();

    private boolean mChatsListIsNull = true;
    private boolean mChatsListLoading = false;
    private BehaviorSubject<List<ChatsListItem>> mChatsListSubject = BehaviorSubject.createDefault(new ArrayList<>());

    public ChatManager(UserManager userManager, Api api, Storage storage, ErrorHandlerProvider errorHandlerProvider, CountersManager countersManager) {
        mUserManager = userManager;
        mCountersManager = countersManager;
        mApi = api;
        mStorage = storage;
        mErrorHandlerProvider = errorHandlerProvider;
    }

    public void putChat(@NonNull Chat chat){
        log.d("Refresh chat in cache: id=%s", chat.getId());
        mChats.put(chat.getId(), chat);
        mUserChats.put(chat.getOtherUserId(mStorage.getSession().getUserId()), chat);
        mChatSubject.onNext(chat);
        updateChatBadge();
    }

    @Nullable
    public Chat getChat(@NonNull String chatId){
        return mChats.get(chatId);
    }

    @Nullable
    public Chat getChatByUser(@NonNull String userId){ return mUserChats.get(userId); }

    @NonNull
    public Observable<Chat> observeChat(){
        return mChatSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public void updateChatBadge(){
        int newMessages = 0;
        for (ChatsListItem chatsListItem : mChatsListSubject.getValue())
          newMessages += chatsListItem.isMessageUnread()  && !chatsListItem.isMessageMine() ? 1 : 0;

        mCountersManager.setNewMessage(newMessages);
    }

    public void putLastMessage(@NonNull String chatId, @NonNull Message message){
        log.d("Received message for chat: chatId=%s, msg=%s", chatId, message.getData().getText());
        mLastMessages.put(chatId, message);
        mLastMessageSubject.onNext(message);

        if (message.getType().equals("typing")){
            log.d("Skip typing message");
        } else {
            String userId = mStorage.getSession().getUserId();
            Chat chat = mChats.get(chatId);
            User mate = null;
            for(String id : chat.getUserIds()) {
                if(!id.equals(userId)) {
                    mate = mUserManager.getUser(id);
                }
            }
            if(mate == null) return;

            ChatsListItem item = new ChatsListItem();
            item.setChatId(chat.getId());
            item.setMateId(mate.getId());
            item.setMateAvatar(mate .getAvatar());
            item.setMateName(mate.getName());
            item.setMatePremium(mate.getPaid().isPremium());

            item.setMessageText(message.getData().getText());
            item.setMessageDatetime(message.getCreatedAtAndroid());
            item.setMessageMine(userId.equals(message.getUserId()));
            item.setShowSeen(mStorage.getCurrentUser().getPaid().isPremium());

            long lastReadAt = chat.getLastReadAt(userId);
            item.setMessageUnread(lastReadAt < message.getCreatedAtAndroid());

            List<ChatsListItem> chats = new ArrayList<>(mChatsListSubject.getValue());
            for (ChatsListItem chatsListItem : chats){
                if(chatsListItem.getChatId().equals(chatId)){
                    chats.remove(chatsListItem);
                    break;
                }
            }

            chats.add(0, item);
            mChatsListSubject.onNext(chats);
            updateChatBadge();
        }
    }

    @Nullable
    public Message getLastMessage(@NonNull String chatId){
        return mLastMessages.get(chatId);
    }

    @NonNull
    public Observable<Message> observeMessage(){
        return mLastMessageSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public boolean chatsListIsNull() {
        return mChatsListIsNull;
    }

    @NonNull
    public Observable<List<ChatsListItem>> observeChatsList(){
        return mChatsListSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public void requestChatsList() {
        if(!mChatsListLoading) {
            GetChatsRequest.create().session(mStorage.getSession()).active()
                    .api(mApi)
                    .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                    .onProgressStart(() -> mChatsListLoading = true)
                    .onProgressEnd(() -> mChatsListLoading = false)
                    .onError(err -> {
                        mChatsListIsNull = false;
                        mChatsListLoading = false;
                        mChatsListSubject.onNext(new ArrayList<>());
                    })
                    .onResult(res -> handleChatsResponse(res, false))
                    .build()
                    .send();
        }
    }

    public void requestNextPage() {
    }

    private void handleChatsResponse(ChatListResponse res, boolean next) {
        String currentUserId = mStorage.getSession().getUserId();

        for(User user : res.getLinkedUsers()) {
            mUserManager.putUser(user);
        }

        List<ChatsListItem> items = new ArrayList<>();
        int newMessagesCount=0;

        for(Chat chat : res.getChats()) {
            mChats.put(chat.getId(), chat);

            User mate = res.getChatMate(currentUserId, chat);
            Message message = res.getLinkedMessage(chat.getLastMessageId());

            for(User user : res.getLinked().getUsers()){
                mUserManager.putUser(user);
            }

            mUserChats.put(mate.getId(), chat);

            ChatsListItem item = new ChatsListItem();
            item.setChatId(chat.getId());
            item.setMateId(mate.getId());
            item.setMateAvatar(mate.getAvatar());
            item.setMateName(mate.getName());
            item.setMatePremium(mate.getPaid().isPremium());

            item.setMessageText(message==null ? "" : message.getData().getText());
            if(message != null) {
                item.setMessageType(message.getType());
                item.setMessageDatetime(message.getCreatedAtAndroid());
                item.setMessageMine(currentUserId.equals(message.getUserId()));

                long lastReadAt = chat.getLastReadAt(currentUserId);
                boolean unread = lastReadAt < message.getCreatedAtAndroid();
                item.setMessageUnread(unread);
                if(unread) newMessagesCount++;
            }

            item.setShowSeen(mStorage.getCurrentUser().getPaid().isPremium());

            items.add(item);
        }

        if(next) {
            List<ChatsListItem> chats = new ArrayList<>(mChatsListSubject.getValue());
            chats.addAll(items);
            mChatsListSubject.onNext(chats);
        } else {
            mChatsListSubject.onNext(items);
        }
        updateChatBadge();

        mChatsListLoading = false;
        mChatsListIsNull = false;
    }

}
