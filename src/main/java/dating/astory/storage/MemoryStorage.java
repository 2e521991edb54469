/*
 * Holds the current user, session and purchase list in memory, shared across threads; nothing here
 * touches disk. Setting a non-null user also pushes it to a BehaviorSubject, so a subscriber gets
 * the latest user at once and every later one after that. Purchase updates copy the list, change
 * the copy and swap the reference under a lock, so this class never modifies a list after
 * returning it from getPurchases.
 */
package dating.astory.storage;

import dating.astory.model.auth.Session;
import dating.astory.model.purchases.Purchase;
import dating.astory.model.user.User;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;

public class MemoryStorage {
    private volatile User mCurrentUser;
    private volatile Session mCurrentSession;
    private final Object LOCK_PURCHASES = new Object();
    private volatile BehaviorSubject<User> mCurrentUserObserver = BehaviorSubject.create();
    private volatile ArrayList<Purchase> mPurchases = new ArrayList<Purchase>(0);

    MemoryStorage() {
    }

    void setCurrentUser(User user) {
        mCurrentUser = user;
        // Null clears the field but is not emitted, because a BehaviorSubject cannot carry null.
        // As a result, hasCurrentUser stays true after a user has been cleared.
        if (user != null)
            mCurrentUserObserver.onNext(user);
    }

    User getCurrentUser() {
        return mCurrentUser;
    }

    Observable<User> getCurrentUserObserver() {
        return mCurrentUserObserver;
    }

    boolean hasCurrentUser() {
        return mCurrentUserObserver.hasValue();
    }

    void setSession(Session s) {
        mCurrentSession = s;
    }

    Session getSession() {
        return mCurrentSession;
    }


    ArrayList<Purchase> putPurchase(Purchase purchase) {
        synchronized (LOCK_PURCHASES) {
            final ArrayList<Purchase> purchases = new ArrayList<Purchase>(mPurchases);
            purchases.add(purchase);
            mPurchases = purchases;
            return purchases;
        }
    }

    ArrayList<Purchase> remotePurchase(Purchase purchase) {
        synchronized (LOCK_PURCHASES) {
            final ArrayList<Purchase> purchases = new ArrayList<Purchase>(mPurchases);
            purchases.remove(purchase);
            mPurchases = purchases;
            return purchases;
        }
    }

    ArrayList<Purchase> getPurchases() {
        return mPurchases;
    }

    void setPurchases(ArrayList<Purchase> purchases) {
        if (purchases == null) {
            purchases = new ArrayList<Purchase>(0);
        }
        synchronized (LOCK_PURCHASES) {
            mPurchases = purchases;
        }
    }

}
