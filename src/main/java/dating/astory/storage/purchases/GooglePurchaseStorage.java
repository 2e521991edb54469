/*
 * Runs purchase persistence off the caller's thread. Each call wraps one PurchaseRoomAdapter
 * operation in an Observable scheduled on a single-thread executor, so store, load, remove and
 * delete execute one at a time in submission order. The write operations subscribe immediately and
 * only log their outcome, while load returns its Observable to the caller.
 */
package dating.astory.storage.purchases;

import dating.astory.app.App;
import dating.astory.util.billing.Purchase;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Executors;

public class GooglePurchaseStorage {

    private static final LogManager log = new LogManager("PurchaseStorage");

    private Scheduler mScheduler;
    private PurchaseRoomAdapter mRoomAdapter;

    public GooglePurchaseStorage(final App app) {
        // One worker thread serialises all database access, so a remove submitted after a store
        // runs after it.
        mScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        mRoomAdapter = new PurchaseRoomAdapter(app);
    }

    public void store(final Purchase purchase) {
        Observable.fromCallable(() -> mRoomAdapter.insert(purchase))
                .subscribeOn(mScheduler)
                .subscribe(
                        result -> log.d("purchase stored: %b", result),
                        error -> log.e("purchase store failed", error));
    }

    public Observable<List<Purchase>> load() {
        // Nothing runs until the caller subscribes. The list is read on the worker thread and
        // delivered on the Android main thread, and adapter exceptions reach the subscriber's
        // onError.
        return Observable.fromCallable(() -> mRoomAdapter.getAll())
                .subscribeOn(mScheduler)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void remove(Purchase purchase) {
        Observable.fromCallable(() -> mRoomAdapter.remove(purchase))
                .subscribeOn(mScheduler)
                .subscribe(
                        result -> log.d("purchase removed: %b", result),
                        error -> log.e("purchase removing failed", error));
    }

    public void delete(){
        // The adapter returns false without touching anything if it never opened the database. The
        // success log fires either way, since the result value is not checked.
        Observable.fromCallable(() -> mRoomAdapter.deleteDatabase())
                .subscribeOn(mScheduler)
                .subscribe(
                        result -> log.d("db removed"),
                        error -> log.e("db removing failed", error));
    }
}
