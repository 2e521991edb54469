/*
 * Drives the profile action controls for one user. It mirrors both like directions from the user
 * stream into the view, opens a chat, sets or clears a like, and lets the current user spend coins
 * on an intro scenario. The constructor injects dependencies and subscribes to purchase items and
 * paid state. setView must come before any handler, because updateUser and the handlers write to
 * mView. Scenario creation keeps its own subscriptions, which finishCreatingScenario ends, and
 * destroy releases the subscriptions the presenter keeps.
 */
package dating.astory.ui.profile.controls;

import dating.astory.app.App;
import dating.astory.manager.ChatManager;
import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.ScenarioManager;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.model.concierge.Scenario;
import dating.astory.model.purchases.Purchase;
import dating.astory.model.user.Relationships;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.DeleteLikeRequest;
import dating.astory.network.request.PostChatRequest;
import dating.astory.network.request.PutLikeRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

/**
 * Presenter for layout element for user profile to chat with user or
 * follow (like) other user.
 *
 */

public class ProfileActionsPresenter {

    @Inject
    Api mApi;

    @Inject
    Storage mStorage;

    @Inject
    ErrorHandlerProvider mErrorHandlerProvider;

    @Inject
    PurchaseManager mPurchaseManager;

    @Inject
    ScenarioManager mScenarioManager;

    @Inject
    ProfileManager mProfileManager;

    @Inject
    ChatManager mChatManager;

    @Inject
    UserManager mUserManager;

    @Inject
    AnalyticsManager mAnalyticsManager;

    @Inject
    CountersManager mCountersManager;

    @Inject
    StoriesManager mStoriesManager;

    private LogManager log = new LogManager("ProfileActions");

    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Holds the latest intro purchase item. It has no value until the first purchase-items
     * emission, which is why clickConcierge checks hasValue before opening the dialog.
     */
    private BehaviorSubject<Purchase> mIntroPurchase = BehaviorSubject.create();

    private Disposable mIntroPurchaseSubscription;

    // kept apart from mDisposables so that updateView() does not drop it
    private Disposable mUserPaidSubscription;

    private String mUserId;

    private ProfileActionsView mView;

    /**
     * Latest paid state from the purchase stream; onSelectedScenario compares its coins with the
     * scenario price.
     */
    private User.Paid mUserPaid;

    /**
     * Subscriptions for one scenario-creation round. finishCreatingScenario sets the field to
     * null, so a later call there skips the clear.
     */
    private CompositeDisposable mCreateNewScenarioSubscriptions = new CompositeDisposable();

    public ProfileActionsPresenter(String userId) {
        mUserId = userId;
        // Must run before the subscriptions below, since they read mPurchaseManager, which
        // injection fills in.
        App.get().getUiComponent().inject(this);
        mIntroPurchaseSubscription = mPurchaseManager.observePurchaseItems()
                .subscribe(purchaseItems -> {
                    // Each purchase-items emission replaces the intro purchase offered by the
                    // select dialog.
                    mIntroPurchase.onNext(purchaseItems.getChatsBotInroduce());
                });
        mUserPaidSubscription = mPurchaseManager.observeUserPaid()
                .subscribe(userPaid -> {
                    mUserPaid = userPaid;
                });
    }

    public void setView(ProfileActionsView view) {
        mView = view;
        // Restarts the user stream so the new view receives the current like state.
        updateView();
    }

    private void updateView() {
        // Clearing first leaves a single user subscription even if setView runs again. It also
        // disposes any chat request still held in mDisposables.
        mDisposables.clear();
        mDisposables.add(mUserManager.observeUser(mUserId)
                .subscribe(this::updateUser));
    }

    /**
     * Copies both like directions to the view: from() feeds the incoming flag and to() feeds the
     * outgoing one.
     */
    final void updateUser(User user) {
        Relationships relationships = user.getRelationships();
        mView.setIncomingLiked(relationships.from().isLiked());
        mView.setOutgoingLiked(relationships.to().isLiked());
    }

    void destroy() {
        mDisposables.clear();
        // Passing null ends any scenario-creation round without reopening the selection dialog.
        finishCreatingScenario(null);
        mIntroPurchaseSubscription.dispose();
        mUserPaidSubscription.dispose();
    }

    void clickConcierge() {
        if (mIntroPurchase.hasValue()) {
            mView.showSelectScenarioDialog(
                    mScenarioManager.getIntroScenarios(),
                    mIntroPurchase.getValue());
        } else {
            log.w("clickConcierge: intro purchase has not loaded yet");
        }
    }

    void onSelectedScenario(String scenarioCreateText, String selectedText, Purchase introPurchase) {
        // The create entry is recognised by text equality with scenarioCreateText. Any other text
        // is matched against the intro scenarios' short content, the first match is used, and no
        // match does nothing.
        if (scenarioCreateText.equals(selectedText)) {
            createNewScenario();
            return;
        }
        for (Scenario scenario : mScenarioManager.getIntroScenarios()) {
            if (scenario.getShortContent().equals(selectedText)) {
                onSelectedScenario(scenario, introPurchase);
                break;
            }
        }
    }

    private void createNewScenario() {
        mCreateNewScenarioSubscriptions = new CompositeDisposable();
        // A scenario with a null id is filtered out, so only an emitted scenario that has an id
        // ends the round and reopens the dialog.
        mCreateNewScenarioSubscriptions.add(mScenarioManager.observeAddedScenario()
                .filter(scenario -> scenario.getId() != null)
                .subscribe(this::finishCreatingScenario));
        // Cancellation ends the round with null, so the selection dialog is not shown again.
        mCreateNewScenarioSubscriptions.add(mScenarioManager.observeCreatingCanceled()
                .subscribe(isCanceled -> finishCreatingScenario(null)));
        mView.showCreateNewScenario();
    }

    final void finishCreatingScenario(Scenario newScenario) {
        if (mCreateNewScenarioSubscriptions != null) {
            mCreateNewScenarioSubscriptions.clear();
            mCreateNewScenarioSubscriptions = null;
        }
        if (newScenario != null) {
            // Fetches the intro list again, so the dialog can include the scenario that was just
            // added.
            mView.showSelectScenarioDialog(
                    mScenarioManager.getIntroScenarios(),
                    mIntroPurchase.getValue());
        }
    }

    void onSelectedScenario(Scenario scenario, Purchase introPurchase) {
        // For example, a price of 50 against 30 coins opens the coin shop, while a price of 30
        // against 30 coins posts the purchase, because only a strictly higher price blocks it.
        if (introPurchase.getPrice() > mUserPaid.getCoins()) {
            mView.showBuyCoins("profile_cons");
        } else {
            mPurchaseManager.postPurchase(introPurchase.getCode(),
                    Purchase.Data.scenarioUserData(scenario.getId(), mUserId),
                    new RequestUiCallbacks.Builder<dating.astory.model.purchases.PostPurchaseResponse>().error(error -> {
                        mView.showError(error);
                    }).build());
        }
    }

    void clickChat() {
        mAnalyticsManager.sendEvent("user_profile_chat");
        // Added to mDisposables, so a later updateView or destroy cancels a pending request. On
        // result, the chat and its linked users are stored before the view opens the chat by id.
        mDisposables.add(PostChatRequest.create()
                .session(mStorage.getSession())
                .addUser(mUserId)
                .runGreeting(true)
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(response -> {
                    mChatManager.putChat(response.getChat());
                    for (User user : response.getLinked().getUsers()) {
                        mUserManager.putUser(user);
                    }
                    mView.showChat(response.getChat().getId());
                })
                .build()
                .send());
    }

    /**
     * true sends a like and false removes it, and only the like path logs an analytics event. On
     * success, both paths invalidate the profile, sync counters and invalidate stories. The like
     * path invalidates the user id from the response, while the unlike path uses the presenter's
     * own mUserId.
     */
    void toggleLike(boolean enabled) {
        if (enabled) {
            mAnalyticsManager.sendEvent("user_follow");
            PutLikeRequest.create()
                    .token(mStorage.getSession().getToken())
                    .currentUserId(mStorage.getSession().getUserId())
                    .otherUserId(mUserId)
                    .api(mApi)
                    .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                    .onResult(response -> {
                        mProfileManager.invalidate(response.getLike().getUserId());
                        mCountersManager.sync();
                        mStoriesManager.invalidate();
                    })
                    .build()
                    .send();
        } else {
            DeleteLikeRequest.create()
                    .token(mStorage.getSession().getToken())
                    .currentUserId(mStorage.getSession().getUserId())
                    .otherUserId(mUserId)
                    .api(mApi)
                    .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                    .onResult(response -> {
                        mProfileManager.invalidate(mUserId);
                        mCountersManager.sync();
                        mStoriesManager.invalidate();
                    })
                    .build()
                    .send();
        }
    }

}
