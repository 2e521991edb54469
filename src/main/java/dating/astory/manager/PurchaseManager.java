/*
 * Holds the catalog of purchasable items, the user's active purchases and the user's paid status
 * as replaying streams, filled first from storage and then refreshed from the server. Cached
 * values are read from storage on an io thread and handed out on the main thread. A server result
 * cancels any disk read still pending, so older disk data cannot replace it, and is then written
 * back to disk. Posting a purchase stores it locally, then sends it; on success the coins charge
 * is shown, the user and active purchases are reloaded, and the posted stream fires.
 */
package dating.astory.manager;

import dating.astory.model.post.Post;
import dating.astory.model.purchases.PostPurchaseResponse;
import dating.astory.model.purchases.Purchase;
import dating.astory.model.purchases.PurchaseItems;
import dating.astory.model.purchases.PurchaseResponse;
import dating.astory.model.purchases.UserPurchaseItems;
import dating.astory.model.purchases.UserPurchasesResponse;
import dating.astory.model.user.User;
import dating.astory.network.Api;
import dating.astory.network.request.purchases.GetPurchasesRequest;
import dating.astory.network.request.purchases.GetUserPurchasesRequest;
import dating.astory.network.request.purchases.PostPurchaseRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.network.request.util.RequestRouter;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import java8.util.Optional;

public class PurchaseManager {
  private static final LogManager log = new LogManager("PurchaseManager");

  /**
   * A BehaviorSubject replays its latest value to each new subscriber; getValue returns null until
   * the first value arrives.
   */
  private BehaviorSubject<PurchaseItems> mPurchaseItems = BehaviorSubject.create();
  /**
   * Handle of the pending disk read; it becomes null when the read ends or is cancelled by a
   * server result.
   */
  private Disposable mPurchaseItemsLoading;

  private BehaviorSubject<UserPurchaseItems> mUserPurchasesItems = BehaviorSubject.create();
  private Disposable mUserPurchasesItemsLoading;

  private BehaviorSubject<User.Paid> mUserPaid = BehaviorSubject.create();

  /**
   * Unlike the other streams this one does not replay, so only subscribers present when a purchase
   * posts receive it.
   */
  private PublishSubject<Purchase> mPurchasePosted = PublishSubject.create();

  private Storage mStorage;
  private Api mApi;
  private ErrorHandlerProvider mErrorHandlerProvider;
  private NotificationsManager mNotificationsManager;
  private UserManager mUserManager;
  private ProfileManager mProfileManager;

  public PurchaseManager(
    Storage storage,
    Api api,
    ErrorHandlerProvider errorHandlerProvider,
    NotificationsManager notificationsManager,
    UserManager userManager,
    ProfileManager profileManager
  ) {
    mStorage = storage;
    mApi = api;
    mErrorHandlerProvider = errorHandlerProvider;
    mNotificationsManager = notificationsManager;
    mUserManager = userManager;
    mProfileManager = profileManager;

    // Users whose paid part is null are skipped, so the stream keeps the last non-null paid status
    // instead of being cleared.
    mStorage.getCurrentUserObserver()
      .filter(user -> user.getPaid() != null)
      .subscribe(user -> mUserPaid.onNext(user.getPaid()));

    // Both reads start from the constructor, so the getters return null until a read or a server
    // response has emitted.
    loadPurchasesItems();
    loadUserPurchasesItems();
  }

  private void loadPurchasesItems() {
    // fromCallable may not emit null in RxJava 2, so the stored value is wrapped in an Optional
    // and empty ones are filtered out; with nothing stored the subject stays empty.
    mPurchaseItemsLoading =
      Observable.fromCallable(() -> Optional.ofNullable(mStorage.getPurchaseItems()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .filter(Optional::isPresent)
        .doOnTerminate(() -> mPurchaseItemsLoading = null)
        .subscribe(purchaseItems -> mPurchaseItems.onNext(purchaseItems.get()));
  }

  private void loadUserPurchasesItems() {
    mUserPurchasesItemsLoading =
      Observable.fromCallable(() -> Optional.ofNullable(mStorage.loadUserPurchasesItems()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .filter(Optional::isPresent)
        .doOnTerminate(() -> mUserPurchasesItemsLoading = null)
        .subscribe(purchaseItems -> mUserPurchasesItems.onNext(purchaseItems.get()));
  }

  private void savePurchaseItems(PurchaseItems items) {
    // Cancels a disk read still in flight, since a slow read finishing later would otherwise emit
    // older items over these fresher ones.
    if (mPurchaseItemsLoading != null) {
      mPurchaseItemsLoading.dispose();
      mPurchaseItemsLoading = null;
    }

    mPurchaseItems.onNext(items);
    savePurchaseItemsToDisk(items);
  }

  private void savePurchaseItemsToDisk(PurchaseItems items) {
    // The true value exists only because fromCallable needs a non-null result; the write runs on
    // an io thread and nobody waits for it.
    Observable.fromCallable(() -> {
      mStorage.setPurchaseItems(items);
      return true;
    })
      .subscribeOn(Schedulers.io())
      .subscribe();
  }

  private void saveUserPurchasesItems(UserPurchaseItems items) {
    // Same ordering rule as for the catalog: a pending disk read must not override the server's
    // active purchases.
    if (mUserPurchasesItemsLoading != null) {
      mUserPurchasesItemsLoading.dispose();
      mUserPurchasesItemsLoading = null;
    }

    mUserPurchasesItems.onNext(items);
    saveUserPurchasesItemsToDisk(items);
  }

  private void saveUserPurchasesItemsToDisk(UserPurchaseItems items) {
    Observable.fromCallable(() -> {
      mStorage.saveUserPurchasesItems(items);
      return true;
    })
      .subscribeOn(Schedulers.io())
      .subscribe();
  }

  /**
   * Users are stored on an io thread and posts on the main thread; both run asynchronously, so
   * callers cannot rely on them being stored when this returns.
   */
  private void updateLinkedLists(List<User> linkedUsers, List<Post> linkedPosts) {
    Observable.fromIterable(linkedUsers)
      .subscribeOn(Schedulers.io())
      .subscribe(user -> mUserManager.putUser(user));

    Observable.fromIterable(linkedPosts)
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe(mProfileManager::putPost);
  }

  public void invalidate() {
    invalidate(RequestUiCallbacks.empty());
  }

  /**
   * The session token is read at call time; the new items reach the stream and disk before the
   * callbacks get the response.
   */
  public void invalidate(RequestUiCallbacks<PurchaseResponse> callbacks) {
    GetPurchasesRequest.create()
      .token(mStorage.getSession().getToken())
      .api(mApi)
      .errorHandler(mErrorHandlerProvider.provideErrorHandler())
      .onProgressStart(callbacks::showProgress)
      .onProgressEnd(callbacks::hideProgress)
      .onResult(response -> {
        savePurchaseItems(response.getItems());
        callbacks.sendResult(response);
      })
      .onError(error -> {
        log.e("Error, while updating purchases: %s", error.getMessage());
        callbacks.sendError(error);
      })
      .build()
      .send();
  }

  public void invalidateUserPurchases() {
    invalidateUserPurchases(RequestUiCallbacks.empty());
  }

  public void invalidateUserPurchases(RequestUiCallbacks<UserPurchasesResponse> callbacks) {
    GetUserPurchasesRequest.create()
      .session(mStorage.getSession())
      .api(mApi)
      .errorHandler(mErrorHandlerProvider.provideErrorHandler())
      .onProgressStart(callbacks::showProgress)
      .onProgressEnd(callbacks::hideProgress)
      .onResult(response -> {
        // Linked users and posts are handed on before the active list is emitted, though their
        // storing runs asynchronously and may finish later.
        updateLinkedLists(response.getLinkedUsers(), response.getLinkedPosts());
        saveUserPurchasesItems(response.getActive());
        callbacks.sendResult(response);
      })
      .onError(error -> {
        log.e("Error, while updating user purchases: %s", error.getMessage());
        callbacks.sendError(error);
      })
      .build()
      .send();
  }

  public Observable<PurchaseItems> observePurchaseItems() {
    return mPurchaseItems;
  }

  public Observable<UserPurchaseItems> observeUserPurchasesItems() {
    return mUserPurchasesItems;
  }

  public Observable<User.Paid> observeUserPaid() {
    return mUserPaid;
  }

  public UserPurchaseItems getUserPurchasesItems() {
    // Returns null until storage or the server has supplied a value.
    return mUserPurchasesItems.getValue();
  }

  public User.Paid getUserPaid() {
    return mUserPaid.getValue();
  }

  @Deprecated
  public void postPurchase(String code, Purchase.Data data, RequestUiCallbacks<PostPurchaseResponse> callbacks) {
    // Builds the purchase from its code and data, then follows the same path as the overload
    // taking a Purchase.
    final Purchase purchase = Purchase.makePurchase(code, data);
    Observable.fromCallable(() -> {
      mStorage.putPurchase(purchase);
      return purchase;
    })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe(p -> postPurchaseRequest(p, callbacks));
  }

  public void postPurchase(Purchase purchase, RequestUiCallbacks<PostPurchaseResponse> callbacks) {
    // The purchase is saved to storage on an io thread before any request, so it stays recorded
    // locally until one of the removal paths below drops it.
    Observable.fromCallable(() -> {
      mStorage.putPurchase(purchase);
      return purchase;
    })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe(p -> postPurchaseRequest(p, callbacks));
  }

  public Observable<Purchase> observePurchasePosted() {
    return mPurchasePosted;
  }

  private void postPurchaseRequest(Purchase purchase, RequestUiCallbacks<PostPurchaseResponse> callbacks) {
    PostPurchaseRequest.create()
      .token(mStorage.getSession().getToken())
      .purchase(purchase)
      .api(mApi)
      .errorHandler(mErrorHandlerProvider.provideErrorHandler())
      .onProgressStart(callbacks::showProgress)
      .onProgressEnd(callbacks::hideProgress)
      .onError(error -> {
        // Only these two error codes drop the stored purchase; any other error leaves it in
        // storage.
        if ("ApiInsufficientFunds".equals(error.getCode()) || "ApiAlreadyInUse".equals(error.getCode())) {
          mStorage.removePurchase(purchase);
        }
        callbacks.sendError(error);
      })
      .onResult(response -> onPurchasePosted(response, callbacks))
      .cache(postPurchaseResponse -> mStorage.removePurchase(postPurchaseResponse.getPurchase()))
      .build()
      .send();
  }

  private void onPurchasePosted(
    PostPurchaseResponse response,
    RequestUiCallbacks<PostPurchaseResponse> callbacks
  ) throws Exception {
    // The caller receives the result before the follow-up refreshes start.
    callbacks.sendResult(response);

    final User user = mStorage.getCurrentUser();
    final int total = response.getPurchase().getCost();
    // The balance is worked out locally from the stored user, for example 100 coins minus a cost
    // of 30 shows 70; the stored user's paid part must be non-null here.
    final int balance = user.getPaid().getCoins() - total;
    mNotificationsManager.showCoinsChargedNotification(total, balance);

    // The user and active purchases are reloaded from the server so the locally computed balance
    // is followed by real figures.
    mUserManager.updateCurrentUser();

    invalidateUserPurchases();

    // Emitted last, after the callbacks and refresh requests have been started.
    mPurchasePosted.onNext(response.getPurchase());
  }

  public boolean isBoostFeedPurchase(Purchase purchase) {
    // Matches the purchase code against the catalog's feed boost entries; each entry needs a
    // non-null code, since equals is called on it.
    final PurchaseItems items = mPurchaseItems.getValue();

    if (items != null) {
      final List<Purchase> feedBoostPurchases = items.getFeedBoost();
      for (Purchase feedBoost : feedBoostPurchases) {
        if (feedBoost.getCode().equals(purchase.getCode())) {
          return true;
        }
      }
      return false;
    }
    else {
      // Before the catalog has loaded no purchase can be recognised, so the answer is false.
      log.w("WTF! isBoostFeedPurchase: items is null");
      return false;
    }
  }
}
