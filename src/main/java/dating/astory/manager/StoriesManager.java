/*
 * Keeps the viewer's stories feed in one BehaviorSubject, refilling it from the server and
 * republishing it after every change. A full refresh runs from invalidate through getStories and
 * onInvalidated into updateStories, which replaces the list. requestNextPage uses the stored
 * next-page token to append pages through updateNextPage. Purchase updates put the current user's
 * boosted entry at the front of the list. markAsViewed flags a post as seen and reports the view
 * to the server. Refreshes are started by the constructor's subscriptions (boost purchase posted,
 * location sent, new post) and by the app being opened or deployed.
 */
package dating.astory.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import dating.astory.app.ApplicationLifecycle;
import dating.astory.location.LocationManager;
import dating.astory.model.post.Post;
import dating.astory.model.post.StoriesResponse;
import dating.astory.model.post.Story;
import dating.astory.model.post.StoryItem;
import dating.astory.model.post.ViewerStory;
import dating.astory.model.purchases.UserPurchaseItems;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.GetStoriesRequest;
import dating.astory.network.request.PutPostViewsRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoriesManager implements ApplicationLifecycle.Listener {

    private static final LogManager log = new LogManager("StoriesManager");
    private UserManager mUserManager;
    private ProfileManager mProfileManager;
    private ErrorHandlerProvider mErrorHandlerProvider;

    private Api mApi;
    private Storage mStorage;

    /**
     * Replays the latest list to each new subscriber; it has no value until the first update, so
     * getValue() can return null.
     */
    private BehaviorSubject<List<ViewerStory>> mStories =
            BehaviorSubject.create();
    private PurchaseManager mPurchaseManager;

    /**
     * Next-page token from the last response; requestNextPage skips the request when it is null or
     * empty.
     */
    private String mNextPage;

    /**
     * Set by invalidate so only one refresh runs at a time; cleared by updateStories on success or
     * by the error handler in getStories.
     */
    private boolean mIsStoryInvalidating;


    public StoriesManager(UserManager userManager,
                          ProfileManager profileManager,
                          ErrorHandlerProvider errorHandlerProvider,
                          Api api,
                          Storage storage,
                          PurchaseManager purchaseManager,
                          LocationManager locationManager,
                          ApplicationLifecycle applicationLifecycle,
                          ComposeManager composeManager) {
        mUserManager = userManager;
        mProfileManager = profileManager;
        mErrorHandlerProvider = errorHandlerProvider;
        mApi = api;
        mStorage = storage;
        mPurchaseManager = purchaseManager;

        // Purchase changes are handled on the main thread, where updatePurchases rewrites the
        // shared list.
        purchaseManager.observeUserPurchasesItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updatePurchases);

        // Only purchases accepted by isBoostFeedPurchase start a full refresh.
        purchaseManager.observePurchasePosted()
                .filter(purchaseManager::isBoostFeedPurchase)
                .subscribe(purchase -> invalidate());

        locationManager.observeLocationSent().subscribe(location -> {
            invalidate();
        });

        applicationLifecycle.addListener(this);

        composeManager.observerNewPost()
                .subscribe(post -> invalidate());
    }

    /**
     * Rebuilds the current user's boosted entry and republishes the same list object. Example: [A,
     * me, B] loses "me" to give [A, B], then becomes [me', A, B] with positions 0, 1, 2 if the
     * boost is active and not expired; otherwise it stays [A, B] with positions 0, 1.
     */
    final void updatePurchases(UserPurchaseItems p) {
        List<ViewerStory> list = mStories.getValue();
        User currentUser = mStorage.getCurrentUser();


        // Nothing loaded yet, so the new list holds at most the boosted entry.
        if (list == null) {
            list = new ArrayList<>();
            addBoostedStoriesToList(p, list, currentUser);
            mStories.onNext(list);
        } else {
            // The old self entry is removed first so that re-adding it does not duplicate it.
            removeCurrentUserFromStories(currentUser, list);
            addBoostedStoriesToList(p, list, currentUser);
            // update items position
            for (int i = 0; i < list.size(); i++) {
                ViewerStory story = list.get(i);
                story.setPositionInStories(i);
            }
            mStories.onNext(list);
        }
    }

    /**
     * Prepends a self entry only for an unexpired stories boost. Posts missing from the profile
     * cache are skipped, but the full StoryItem list still goes to ViewerStory.self, so the posts
     * list can be shorter than the items.
     */
    private void addBoostedStoriesToList(UserPurchaseItems p, List<ViewerStory> list, User currentUser) {
        if (p.hasStoriesBoost() && !p.storiesExpired()) {
            List<StoryItem> stories = p.getStoriesBoost().getData().getStories();


            List<Post> posts = new ArrayList<>(stories.size());
            for (StoryItem story : stories) {
                Post post = mProfileManager.getPostFromCache(story.getPostId());
                if (post != null) {
                    posts.add(post);
                }
            }

            list.add(0, ViewerStory.self(currentUser, posts, stories));
        }
    }

    /**
     * Removes at most one entry, the first whose user id matches; breaking right after the remove
     * keeps the for-each iterator from advancing over the changed list.
     */
    private void removeCurrentUserFromStories(User currentUser, List<ViewerStory> list) {
        for (ViewerStory item : list) {
            if (item.getUserId().equals(currentUser.getId())) {
                list.remove(item);
                break;
            }
        }
    }

    /**
     * Replaces the whole list with a first page: it stores the users, turns each Story into an
     * entry, prepends the boosted self entry, renumbers positions from 0 and saves the new token.
     */
    private void updateStories(@NonNull StoriesResponse response) {
        // Clearing the flag here lets the next invalidate start a new request.
        mIsStoryInvalidating = false;

        for (User user : response.getUsers()) {
            mUserManager.putUser(user);
        }

        Map<String, User> users = response.getUsersMap();
        Map<String, Post> posts = response.getPostsMap();


        ArrayList<ViewerStory> stories = new ArrayList<>();
        User currentUser = mStorage.getCurrentUser();
        for (Story story : response.getStories()) {
            ViewerStory viewerStory =
                    ViewerStory.from(0, story, posts, users);
            stories.add(viewerStory);
        }

        UserPurchaseItems p = mPurchaseManager.getUserPurchasesItems();
        if (p != null) {
            addBoostedStoriesToList(p, stories, currentUser);
        }

        for (int i = 0; i < stories.size(); i++) {
            ViewerStory story = stories.get(i);
            story.setPositionInStories(i);
        }

        mStories.onNext(stories);

        mNextPage = response.getNextPage();
    }


    /**
     * Appends another page. When a story's user already has an entry, its posts are added to that
     * entry in place; each new user gets a new entry numbered from the current size. Example: with
     * 3 entries, a page with stories from X (new), B (existing) and Y (new) gives X position 3,
     * adds B's posts to the existing entry, and gives Y position 4.
     */
    final void updateNextPage(@NonNull StoriesResponse response) {
        for (User user : response.getUsers()) {
            mUserManager.putUser(user);
        }

        Map<String, User> users = response.getUsersMap();
        Map<String, Post> posts = response.getPostsMap();

        Map<String, ViewerStory> itemsByUser = new HashMap<>();
        List<ViewerStory> stories = mStories.getValue();
        for (ViewerStory item : stories) {
            itemsByUser.put(item.getUserId(), item);
        }


        int position = stories.size();


        // Subscribers receive a new list object, but the existing entries are shared with the old
        // list and changed in place.
        ArrayList<ViewerStory> nextStories = new ArrayList<>();
        nextStories.addAll(stories);


        for (Story backendStory : response.getStories()) {
            String userId = backendStory.getUserId();

            ViewerStory viewerStory = itemsByUser.get(userId);
            if (viewerStory == null) {
                viewerStory = ViewerStory.from(position, backendStory, posts, users);
                nextStories.add(viewerStory);
                position++;
            } else {
                viewerStory.addPosts(backendStory, posts);
            }
        }

        mStories.onNext(nextStories);

        mNextPage = response.getNextPage();
    }

    public void invalidate() {
        // Opening the app on the auth screen after a logout has no session: nothing to fetch.
        if (mStorage.getSession() == null) {
            return;
        }
        // The flag stops several triggers firing together from starting duplicate requests.
        if (!mIsStoryInvalidating) {
            mIsStoryInvalidating = true;
            getStories(null, this::onInvalidated);
        }
    }

    /**
     * If the first page's next-page token contains "old", the page it names is fetched at once and
     * both responses are merged before updateStories; otherwise the first page is used alone.
     */
    final void onInvalidated(StoriesResponse response) {
        if (response.hasNextPage() && response.getNextPage().contains("old")){
            getStories(response.getNextPage(),
                    (r -> updateStories(merge(response, r))));
        } else {
            updateStories(response);
        }
    }

    private void getStories(String nextPage, Consumer<StoriesResponse> consumer) {
        // No extra action on failure beyond the shared error handling.
        getStories(nextPage, consumer, () -> { });
    }

    private void getStories(String nextPage, Consumer<StoriesResponse> consumer, Runnable onFailed) {
        GetStoriesRequest.create()
                .nextPage(nextPage)
                .session(mStorage.getSession())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .onResult(consumer)
                .onError((error) -> {
                    // Clears the refresh flag so that a later invalidate can try again, then runs
                    // the caller's failure action.
                    mIsStoryInvalidating = false;
                    onFailed.run();
                    log.e("Error, while updating stories: %s", error.getMessage());
                })
                .build()
                .send();
    }

    private StoriesResponse merge(StoriesResponse r1, StoriesResponse r2) {
        return new StoriesResponse(r1, r2);
    }




    public void requestNextPage() {
        if (!TextUtils.isEmpty(mNextPage)) {
            String nextPage = mNextPage;
            // Clearing the token before sending stops a second call from requesting the same page
            // while this one is pending.
            mNextPage = null;
            // A failed request puts the token back, so a later call can ask for the same page again.
            getStories(nextPage, this::updateNextPage, () -> {
                // The token is restored only if no newer one was stored in the meantime, for
                // example by a refresh that finished first.
                if (mNextPage == null) {
                    mNextPage = nextPage;
                }
            });
        }
    }

    /**
     * New subscribers get the latest list at once, if there is one.
     */
    @NonNull
    public Observable<List<ViewerStory>> observeStories() {
        return mStories;
    }


    /**
     * Does nothing for the user's own stories. Otherwise it marks the post at postPosition as
     * viewed in the list entry at storiesPosition (when that index exists) and in storyItem. It
     * sends a view request marked as in stories, and also as in boost for boosted entries, then
     * republishes the list. postPosition must be a valid index into storyItem.getItems().
     */
    public void markAsViewed(int storiesPosition, int postPosition, ViewerStory storyItem) {
        String me = mStorage.getCurrentUser().getId();
        if (me.equals(storyItem.getUserId())) return;


        List<ViewerStory> stories = mStories.getValue();
        if (storiesPosition < stories.size()) {
            // mark the item viewed in the stories list as well
            ViewerStory story = stories.get(storiesPosition);
            story.setItemViewed(postPosition);
        }



        storyItem.setItemViewed(postPosition);

        PutPostViewsRequest.Builder request = PutPostViewsRequest.create()
                ;
        if (storyItem.isBoosted()) {
            request.inBoost();
        }

        request.postId(storyItem.getItems().get(postPosition).getPostId())
                .inStories()
                .token(mStorage.getSession().getToken())
                .api(mApi)
                .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                .build()
                .send();

        // Re-emits the same list so that subscribers redraw the viewed state.
        mStories.onNext(stories);
    }

    @Override
    public void onApplicationOpened() {
        // Each app open refreshes the feed, subject to the session and in-flight checks in
        // invalidate.
        invalidate();
    }

    @Override
    public void onApplicationDeployed() {
        invalidate();
    }

    /**
     * Minimizing or leaving the app does not change the feed.
     */
    @Override
    public void onApplicationMinimized() {

    }

    @Override
    public void onApplicationLeft() {

    }
}
