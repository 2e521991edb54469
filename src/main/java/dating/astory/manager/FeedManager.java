/*
 * Keeps the home feed as a list of feed, promo and question items and publishes it through a
 * BehaviorSubject that UI code observes. Server responses from FeedRequest go to putFeed, which
 * joins feed entries with their linked users and posts, then either replaces the list or appends
 * only entries not already shown. putFeed and the promo, question and purchase handlers rebuild
 * through updateItems, which places the invite promo and question item at the top before emitting.
 * Other managers trigger rebuilds or reloads through constructor subscriptions, and lifecycle
 * callbacks reload after a long background stay.
 */
package dating.astory.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import dating.astory.app.ApplicationLifecycle;
import dating.astory.location.LocationManager;
import dating.astory.model.post.FeedItem;
import dating.astory.model.post.FeedResponse;
import dating.astory.model.post.FeedServerItem;
import dating.astory.model.post.Post;
import dating.astory.model.promo.Promo;
import dating.astory.model.promo.PromoItem;
import dating.astory.model.promo.QuestionItem;
import dating.astory.model.purchases.UserPurchaseItems;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.FeedRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.InvalidServerDataException;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;
import dating.astory.ui.home.feed.FeedAdapter;
import dating.astory.ui.home.feed.HomeItem;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as an application lifecycle listener so it can record when the app is minimized and decide
 * on reopening whether the cached feed is stale.
 */
@SuppressWarnings("WeakerAccess")
public class FeedManager implements ApplicationLifecycle.Listener {

    /**
     * 15 * 60 * 1000 = 900000 ms; used in invalidateIfNeeded against the time recorded in
     * onApplicationMinimized.
     */
    private static final long MINIMIZED_TIMEOUT = 15 * 60 * 1000; //15 min

    // view types: 0 - feed item, 3 - promo item, 4 - question item
    private static final LogManager log = new LogManager(FeedManager.class.getSimpleName());
    /**
     * Holds the latest list; getValue returns that same instance, so handlers edit it in place and
     * re-emit it, and subscribers receive the mutated object.
     */
    private BehaviorSubject<List<HomeItem>> mFeed = BehaviorSubject.create();
    /**
     * Starts at false so observers get a defined state before any refresh; only refreshFeed
     * toggles it.
     */
    private BehaviorSubject<Boolean> mRefreshing = BehaviorSubject.createDefault(false);
    private UserManager mUserManager;
    private PurchaseManager mPurchaseManager;
    private ErrorHandlerProvider mErrorHandlerProvider;
    private Api mApi;
    private Storage mStorage;
    /**
     * Paging cursor from the last response; null after refreshFeed or requestFeed until their
     * response arrives.
     */
    private String mNextPage;
    /**
     * Stays 0 until the first minimize, so before that every reopen satisfies the timeout check in
     * invalidateIfNeeded.
     */
    private long mApplicationMinimizedTime;
    private InviteManager mInviteManager;
    private Promo mInvitePromo;
    private ProfileManager mProfileManager;
    private boolean mHasQuestions;

    /**
     * Wires feed reloads to location sends, boost purchases and new posts, and wires in-place
     * rebuilds to purchase changes, promos, question presence and profile post updates;
     * subscriptions are never disposed here.
     */
    public FeedManager(UserManager userManager, ErrorHandlerProvider errorHandlerProvider, Api api, Storage storage, LocationManager locationManager, ApplicationLifecycle applicationLifecycle, ProfileManager profileManager, PurchaseManager purchaseManager, InviteManager inviteManager, ComposeManager composeManager, QuestionManager questionManager) {
        mUserManager = userManager;
        mPurchaseManager = purchaseManager;
        mErrorHandlerProvider = errorHandlerProvider;
        mApi = api;
        mStorage = storage;
        mInviteManager = inviteManager;
        locationManager.observeLocationSent().subscribe(l -> {
            refreshFeed();
        });
        applicationLifecycle.addListener(this);
        locationManager.observeLocationSent().subscribe(location -> refreshFeed());
        purchaseManager.observeUserPurchasesItems().observeOn(AndroidSchedulers.mainThread()).subscribe(p -> updatePurchases(p));
        purchaseManager.observePurchasePosted().filter(p -> purchaseManager.isBoostFeedPurchase(p)).subscribe(p -> refreshFeed());
        inviteManager.observePromos().subscribe(p -> updatePromos(p));
        composeManager.observerNewPost().subscribe(p -> refreshFeed());
        // Only the presence of an active message matters; it becomes the flag that decides whether
        // a question item is shown.
        questionManager.getActiveMessage().map(m -> m.isPresent()).subscribe(hasQuestions -> updateFeaturedQuestion(hasQuestions));
        mProfileManager = profileManager;
        mProfileManager.observeUpdatePosts().subscribe(posts -> refreshPost(posts));
    }

    /**
     * The purchase data is not read; the current list, or a fresh empty one if none was emitted
     * yet, is rebuilt and re-emitted.
     */
    final void updatePurchases(UserPurchaseItems purchases) {
        List<HomeItem> list = mFeed.getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        updateItems(list);
    }

    @NonNull
    public Observable<List<HomeItem>> observeFeed() {
        return mFeed;
    }

    public Observable<Boolean> observeRefreshing() {
        return mRefreshing;
    }

    private void putFeed(@NonNull FeedResponse response) {
        putFeed(response, false);
    }

    /**
     * With replace true the built list becomes the whole feed; otherwise it is appended to the
     * current list after dropping entries already shown.
     */
    private void putFeed(@NonNull FeedResponse response, boolean replace) {
        mNextPage = response.getNextPage();
        Map<String, User> usermap = new HashMap<>();
        // Users are registered with the user manager and indexed by id so each feed entry can be
        // checked against them.
        for (User u : response.getLinked().getUsers()) {
            mUserManager.putUser(u);
            usermap.put(u.getId(), u);
        }
        Map<String, Post> postsmap = new HashMap<>();
        for (Post p : response.getLinked().getPosts()) {
            postsmap.put(p.getId(), p);
        }
        List<HomeItem> list = new ArrayList<>(response.getFeed().size());
        for (FeedServerItem item : response.getFeed()) {
            if (!usermap.containsKey(item.getUserId())) {
                // A feed entry whose user is absent from the linked users aborts the whole
                // response, so nothing from it is emitted.
                throw new InvalidServerDataException("Feed doesn't contains user " + item.getUserId());
            }
            List<Post> posts = new ArrayList<>();
            for (FeedServerItem.FeedPostItem i : item.getItems()) {
                posts.add(postsmap.get(i.getPostId()));
            }
            User user = response.getLinked().getUser(item.getUserId());
            if (user != null) {
                FeedItem fi = FeedItem.from(posts, user);
                list.add(fi);
            }
        }
        mStorage.getCurrentUser();
        List<HomeItem> curList = mFeed.getValue();
        // An empty or never-emitted feed is treated like a replace, so the first page always
        // becomes the whole list.
        if (replace || curList == null || curList.isEmpty()) {
            updateItems(list);
        } else {
            // Appending mutates the list held by the subject before re-emitting it.
            list = filterNewItems(list, curList);
            curList.addAll(list);
            updateItems(curList);
        }
    }

    /**
     * Promo placement runs before the question step, so a newly added question item lands at index
     * 0 above a promo placed in the same pass.
     */
    private void updateItems(List<HomeItem> list) {
        insertPromoIfNeeded(list);
        updateQuestionItem(list);
        mFeed.onNext(list);
    }

    /**
     * An incoming item counts as shown when a shown item of the same view type is a feed item for
     * the same user id, or is any invite-type item; casts happen only after the view types match.
     */
    private List<HomeItem> filterNewItems(List<HomeItem> list, List<HomeItem> shownItems) {
        List<HomeItem> newList = new ArrayList<>();
        for (HomeItem item : list) {
            boolean exists = false;
            for (HomeItem shownItem : shownItems) {
                if (shownItem.getViewType() != item.getViewType()) {
                    continue;
                }
                if (shownItem.getViewType() == FeedAdapter.VIEW_TYPE_ITEM && ((FeedItem) shownItem).getUserId().equals(((FeedItem) item).getUserId())) {
                    exists = true;
                    break;
                }
                if (shownItem.getViewType() == FeedAdapter.VIEW_TYPE_INVITE) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                newList.add(item);
            }
        }
        return newList;
    }

    @Deprecated
    // only the first feed item is checked
    private void removeCurrentUserFromFeed(User user, List<HomeItem> curList) {
        for (int i = 0; i < curList.size(); i++) {
            HomeItem item = curList.get(i);
            // Compares against the literal 0 rather than the adapter constant.
            if (item.getViewType() != 0) {
                continue;
            }
            FeedItem fi = (FeedItem) item;
            if (fi.getUserId().equals(user.getId())) {
                curList.remove(i);
            }
            break;
        }
    }

    /**
     * Example: minimized at T and reopened at T+10 min with a non-empty feed gives no reload;
     * reopened at T+20 min it reloads.
     */
    private void invalidateIfNeeded() {
        if (!mFeed.hasValue() || mFeed.getValue().isEmpty() || mApplicationMinimizedTime + MINIMIZED_TIMEOUT < System.currentTimeMillis()) {
            refreshFeed();
        }
    }

    public void refreshFeed() {
        mNextPage = null;
        mRefreshing.onNext(true);
        // The refreshing flag is cleared on both error and result so observers never stay stuck in
        // the loading state.
        FeedRequest.create().token(mStorage.getSession().getToken()).api(mApi).errorHandler(mErrorHandlerProvider.provideErrorHandler()).onError(e -> mRefreshing.onNext(false)).onResult(r -> {
            mRefreshing.onNext(false);
            putFeed(r, true);
        }).build().send();
    }

    public void requestFeed(@NonNull RequestUiCallbacks<FeedResponse> callback) {
        mNextPage = null;
        // Unlike refreshFeed, the result is merged in append mode, so users already in the feed
        // are not duplicated.
        FeedRequest.create().token(mStorage.getSession().getToken()).api(mApi).onProgressStart(callback::showProgress).onProgressEnd(callback::hideProgress).errorHandler(mErrorHandlerProvider.provideErrorHandler()).onError(callback::sendError).onResult(r -> {
            putFeed(r);
            callback.sendResult(r);
        }).build().send();
    }

    public void requestNextPage(@NonNull RequestUiCallbacks<FeedResponse> callback) {
        // Sends only the stored next-page path, so it depends on a prior response having set
        // mNextPage; hasNextPage reports whether one is set.
        FeedRequest.create().path(mNextPage).api(mApi).onProgressStart(callback::showProgress).onProgressEnd(callback::hideProgress).errorHandler(mErrorHandlerProvider.provideErrorHandler()).onError(callback::sendError).onResult(r -> {
            putFeed(r);
            callback.sendResult(r);
        }).build().send();
    }

    public void requestFeedHistory(@NonNull RequestUiCallbacks<FeedResponse> callback) {
        List<HomeItem> feed = mFeed.getValue();
        // The offset counts only feed items, not promo or question items.
        int offset = 0;
        if (feed != null) {
            // Example: a feed of question, promo and three feed items gives offset 3.
            for (HomeItem item : feed) {
                if (item.getViewType() == FeedAdapter.VIEW_TYPE_ITEM) {
                    offset++;
                }
            }
        }
        FeedRequest.create().token(mStorage.getSession().getToken()).history().offset(offset).api(mApi).onProgressStart(callback::showProgress).onProgressEnd(callback::hideProgress).errorHandler(mErrorHandlerProvider.provideErrorHandler()).onError(callback::sendError).onResult(r -> {
            putFeed(r);
            callback.sendResult(r);
        }).build().send();
    }

    public boolean isFeedEmpty() {
        return mFeed.getValue() == null || mFeed.getValue().isEmpty();
    }

    /**
     * Inserts before the first feed-type item; with no feed item, index stays 0 and the item goes
     * to the top. Example: question, promo, A becomes question, promo, new, A.
     */
    private void addFirstFeedItem(List<HomeItem> list, FeedItem feed) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getViewType() == FeedAdapter.VIEW_TYPE_ITEM) {
                index = i;
                break;
            }
        }
        list.add(index, feed);
    }

    final void updatePromos(List<Promo> promos) {
        Promo invitePromo = null;
        // Takes the first promo coded "invite_friend"; if none matches, the previously stored
        // invite promo is kept.
        for (Promo p : promos) {
            if (p.getCode().equals("invite_friend")) {
                invitePromo = p;
                break;
            }
        }
        if (invitePromo != null) {
            updateInvitePromo(invitePromo);
        }
    }

    final void updateFeaturedQuestion(boolean hasQuestions) {
        mHasQuestions = hasQuestions;
        List<HomeItem> list = mFeed.getValue();
        // With no feed yet, an empty list is emitted, so the subject gains a value even before any
        // server response.
        if (list == null) {
            list = new ArrayList<>();
        }
        updateItems(list);
    }

    private void updateInvitePromo(Promo promo) {
        mInvitePromo = promo;
        List<HomeItem> list = mFeed.getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        updateItems(list);
    }

    private void insertPromoIfNeeded(List<HomeItem> list) {
        if (mInvitePromo == null) {
            return;
        }
        boolean hasInviteFriend = false;
        // An existing invite-type item is removed and a fresh one built from the current promo
        // goes to index 0, so updated promo data replaces the old item and it returns to the top.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getViewType() == FeedAdapter.VIEW_TYPE_INVITE) {
                list.remove(i);
                hasInviteFriend = true;
                break;
            }
        }
        if (hasInviteFriend) {
            list.add(0, new PromoItem(mInvitePromo));
        } else {
            if (mInviteManager.isInviteVisible()) {
                Random r = new Random();
                // Otherwise the promo is added only with the promo's feed probability per rebuild;
                // with 0.3, about three in ten rebuilds that lack it add it.
                if (r.nextFloat() < mInvitePromo.getData().getFeedProbability()) {
                    list.add(0, new PromoItem(mInvitePromo));
                }
            }
        }
    }

    private void updateQuestionItem(List<HomeItem> list) {
        // Removes only the first question item when questions are gone, and adds one at index 0
        // only when questions exist and none is present, so at most one is added per call.
        if (!mHasQuestions && list.size() > 0 && alreadyHasQuestionItem(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getViewType() == FeedAdapter.VIEW_TYPE_QUESTION) {
                    list.remove(i);
                    break;
                }
            }
        } else if (mHasQuestions && (list.isEmpty() || !alreadyHasQuestionItem(list))) {
            list.add(0, new QuestionItem());
        }
    }

    private boolean alreadyHasQuestionItem(List<HomeItem> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getViewType() == FeedAdapter.VIEW_TYPE_QUESTION) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onApplicationOpened() {

    }

    @Override
    public void onApplicationDeployed() {
        invalidateIfNeeded();
    }

    @Override
    public void onApplicationMinimized() {
        // Recorded so onApplicationDeployed can measure how long the app stayed in the background.
        mApplicationMinimizedTime = System.currentTimeMillis();
    }

    @Override
    public void onApplicationLeft() {

    }

    public boolean hasNextPage() {
        return !TextUtils.isEmpty(mNextPage);
    }

    /**
     * The user id comes from the first post only; the list is re-emitted even when no item for
     * that user is found.
     */
    public void refreshPost(@NonNull List<Post> posts) {
        if (posts.isEmpty()) {
            return;
        }
        String userId = posts.get(0).getUserId();
        List<HomeItem> list = mFeed.getValue();
        // feed not loaded yet
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            HomeItem item = list.get(i);
            if (item instanceof FeedItem && ((FeedItem) item).getUserId().equals(userId)) {
                FeedItem fitem = (FeedItem) item;
                // The updated item is put at the same index so the item's position in the feed
                // does not change.
                FeedItem result = fitem.updatePosts(posts);
                list.remove(i);
                list.add(i, result);
                break;
            }
        }
        mFeed.onNext(list);
    }
}
