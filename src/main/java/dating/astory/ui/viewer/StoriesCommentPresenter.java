/*
 * Drives the comment bar under a story in the viewer. It tracks the current story, whether the
 * user is typing a comment, and the chat with the story's author, then pushes visibility decisions
 * to StoriesCommentView. The viewer manager's current-item stream feeds setCurrentStoriesItem.
 * comment() opens the field and requests a chat when none is known, send() posts text tied to the
 * visible story item, and unlockChat() spends coins when that chat is locked. updateState()
 * recomputes view state from the shared fields and is called after each change to them. destroy()
 * releases subscriptions and any pending chat request.
 */
package dating.astory.ui.viewer;

import android.text.TextUtils;

import dating.astory.app.App;
import dating.astory.manager.ChatManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.UserManager;
import dating.astory.manager.ViewerManager;
import dating.astory.model.chat.Chat;
import dating.astory.model.chat.ChatResponse;
import dating.astory.model.chat.MessageBody;
import dating.astory.model.chat.MessageResponse;
import dating.astory.model.post.StoryItem;
import dating.astory.model.post.ViewerStory;
import dating.astory.model.purchases.PostPurchaseResponse;
import dating.astory.model.purchases.Purchase;
import dating.astory.model.purchases.PurchaseItems;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.PostChatRequest;
import dating.astory.network.request.PostMessageRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.LogManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java8.util.Optional;

import javax.inject.Inject;

public class StoriesCommentPresenter {

    private static final LogManager log = new LogManager("StoriesComment");

    @Inject
    Api mApi;
    @Inject
    Storage mStorage;
    @Inject
    ChatManager mChatManager;
    @Inject
    UserManager mUserManager;
    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;
    @Inject
    PurchaseManager mPurchaseManager;
    @Inject
    AnalyticsManager mAnalyticsManager;
    @Inject
    ViewerManager mViewerManager;
    
    private StoriesCommentView mView;
    
    private User.Paid mUserPaid;
    private Purchase mUnlockPurchase;

    private ViewerStory mCurrentStoriesItem;
    private boolean mHasText;
    /**
     * Empty until a chat is found in ChatManager or created; as a BehaviorSubject, getValue()
     * always returns the latest Optional.
     */
    private BehaviorSubject<Optional<Chat>> mChat = BehaviorSubject.createDefault(Optional.empty());
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private Disposable mCreateChatDisposable;
    /**
     * Every emission is forwarded to ViewerManager.setIsCommenting by the subscription made in the
     * constructor.
     */
    private BehaviorSubject<Boolean> mIsCommenting = BehaviorSubject.createDefault(false);
    /**
     * Last commenting value applied to field and button visibility; empty means none was applied
     * yet, so the first updateState() always applies it.
     */
    private Optional<Boolean> mIsCommentingSetVisible = Optional.empty();
    
    public StoriesCommentPresenter(StoriesCommentView view) {
        mView = view;
        App.get().getUiComponent().inject(this);
        // The reference is read once here, and unlockChat() compares prices against this object's
        // coins.
        mUserPaid = mPurchaseManager.getUserPaid();
        // Observed on the main thread because setCurrentStoriesItem ends in view calls.
        mDisposables.add(mViewerManager.getCurrentStoriesItem()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(item -> setCurrentStoriesItem(item))
        );
        mDisposables.add(
            mPurchaseManager.observePurchaseItems()
                .subscribe(items -> mUnlockPurchase = items.getChatsUnlock())
        );
        mDisposables.add(mIsCommenting.subscribe(mViewerManager::setIsCommenting));
    }
    
    /**
     * Pending chat creation is cancelled and subscriptions are cleared first, so false is then
     * reported to ViewerManager directly rather than through mIsCommenting.
     */
    void destroy() {
        stopChatLoading();
        mDisposables.clear();
        mViewerManager.setIsCommenting(false);
    }

    private void updateState() {
        // Runs only when the commenting value differs from the last applied one, so typing does
        // not clear the text; e.g. comment() turning false to true clears once, and later
        // onTextChanged calls skip this block.
        if (!mIsCommentingSetVisible.isPresent() || mIsCommentingSetVisible.get() != mIsCommenting.getValue()) {
            mView.setCommentFieldVisible(mIsCommenting.getValue());
            // The comment button is hidden for the current user's own story.
            mView.setCommentButtonVisible(!mIsCommenting.getValue() && !isMe());
            mIsCommentingSetVisible = Optional.of(mIsCommenting.getValue());
            if (mIsCommenting.getValue())
                mView.clearText();
        }
        mView.setReactionsVisible(!isMe());
        // Send and unlock controls change only while commenting; with no chat yet both stay
        // hidden.
        if (mIsCommenting.getValue())
            mChat.getValue().ifPresentOrElse(
                    (chat) -> {
                        // The lock flag comes from the chat's meta entry for the session user.
                        boolean locked = chat.getMetaForUserId(mStorage.getSession().getUserId()).getIsLocked();
                        mView.setUnlockVisible(locked);
                        // Sending needs both an unlocked chat and non-empty text.
                        mView.setSendButtonVisible(!locked && mHasText);
                        if (mUnlockPurchase!=null)
                            mView.setCoinsToChatUnlock(mUnlockPurchase.getPrice());
                    },
                    () -> {
                        mView.setUnlockVisible(false);
                        mView.setSendButtonVisible(false);
                    }
            );
    }

    /**
     * The field is shown before the network request so the UI responds at once.
     */
    void comment() {
        mIsCommenting.onNext(true);
        updateState();
        createChatIfNeeded();
    }

    void onTextChanged(CharSequence text) {
        mHasText = !TextUtils.isEmpty(text);
        updateState();
    }

    private boolean isMe() {
        return mUserManager.isCurrentUser(mCurrentStoriesItem.getUserId());
    }

    private void createChatIfNeeded() {
        if (!mChat.getValue().isPresent()) {
            // Cancelling first keeps at most one creation request in flight; repeated comment()
            // calls restart it.
            stopChatLoading();
            mCreateChatDisposable = PostChatRequest.create()
                .session(mStorage.getSession())
                .addUser(mCurrentStoriesItem.getUserId())
                .runGreeting(false)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onError(error -> mView.showError(error))
                .onResult(this::onChatCreated)
                .build()
                .send();
        }

    }

    /**
     * Linked users and the chat are stored in the managers before being published, so later
     * lookups can find them.
     */
    final void onChatCreated(ChatResponse response) {
        for (User user : response.getLinked().getUsers()) {
            mUserManager.putUser(user);
        }
        mChatManager.putChat(response.getChat());
        mChat.onNext(Optional.of(response.getChat()));
        updateState();
    }

    /**
     * Returns false without sending while no chat exists; true only means the request was started.
     */
    boolean send(CharSequence text) {
        if (!mChat.getValue().isPresent())
            return false;
        else {
            String message = String.valueOf(text);
            // Attaches the comment to the item at the viewer's current position.
            String postId = mCurrentStoriesItem.getItems().get(mCurrentStoriesItem.getCurrentPosition()).getPostId();
            sendMessage(mChat.getValue().get(), message, postId);
            return true;
        }
    }

    /**
     * Only a successful result ends commenting; on error the field stays open with its text.
     */
    private void sendMessage(Chat chat, String message, String postId) {
        PostMessageRequest.create()
            .chatId(chat.getId())
            .body(MessageBody.create().postComment(message).postId(postId).build())
            .session(mStorage.getSession())
            .api(mApi)
            .errorHandler(mErrorHandlerProvider.provideErrorHandler())
            .onProgressStart(()-> mView.showProgress() )
            .onProgressEnd(()-> mView.hideProgress() )
            .onError(error -> mView.showError(error))
            .onResult(response -> {
                mIsCommenting.onNext(false);
                updateState();
            })
            .build()
            .send();
    }

    /**
     * Missing user or purchase data is shown as an error; e.g. price 50 with 30 coins opens the
     * buy-coins screen instead of purchasing. Purchasing reads mChat without a presence check, and
     * the unlock control is only made visible when a chat is present.
     */
    void unlockChat() {
        mAnalyticsManager.sendEvent("pmn_user_profile_chat_unlock");
        if (mUserPaid==null) {
            log.w("WTF! mUserPaid is null");
            mView.showError(new dating.astory.model.error.Error("Client_INNER_ERROR", "mUserPaid is null"));
        }
        else if (mUnlockPurchase==null) {
            log.w("WTF! mUnlockPurchase is null");
            mView.showError(new dating.astory.model.error.Error("Client_INNER_ERROR", "mUnlockPurchase is null"));
        }
        else if (mUnlockPurchase.getPrice() > mUserPaid.getCoins())
            mView.showBuyCoins("chat_unlock");
        else
            mPurchaseManager.postPurchase(
                    mUnlockPurchase.getCode(),
                    Purchase.Data.chatUnlockData(mChat.getValue().get().getId()),
                    new RequestUiCallbacks.Builder<PostPurchaseResponse>()
                            .progressStarted(()->mView.showProgress())
                            .progressEnded(()->mView.hideProgress())
                            .error((error)->mView.showError(error))
                            .result((result)->onChatUnlocked(result))
                            .build()
            );
    }

    void onKeyboardHidden() {
        mIsCommenting.onNext(false);
        updateState();
    }

    /**
     * The first linked chat replaces the current one, so updateState() recomputes the lock flag
     * from it.
     */
    final void onChatUnlocked(PostPurchaseResponse response) {
        mChat.onNext(Optional.of(response.getLinked().getChats().get(0)));
        updateState();
    }

    /**
     * Switching stories cancels any pending chat creation so a result for the previous author
     * cannot arrive, loads the new author's cached chat or none, and ends commenting.
     */
    final void setCurrentStoriesItem(ViewerStory currentStoriesItem) {
        stopChatLoading();
        mCurrentStoriesItem = currentStoriesItem;
        String userId = currentStoriesItem.getUserId();
        Chat chat = mChatManager.getChat(userId);
        mChat.onNext(Optional.ofNullable(chat));
        mIsCommenting.onNext(false);
        updateState();
    }

    /**
     * Safe to call repeatedly; the field is nulled after disposal.
     */
    private void stopChatLoading() {
        if (mCreateChatDisposable!=null) {
            mCreateChatDisposable.dispose();
            mCreateChatDisposable = null;
        }
    }

}
