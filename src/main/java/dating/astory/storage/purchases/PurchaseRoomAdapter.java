/*
 * Lazily opens the Room purchase database and its DAO on first use, then forwards insert, query,
 * delete and table-clearing calls to that DAO. The context is held weakly, so opening fails with
 * IllegalStateException if the context has been collected before the first call. Creating the
 * database and creating the DAO share one lock, so concurrent first calls build each only once.
 * The calls made by GooglePurchaseStorage run on its worker thread.
 */
package dating.astory.storage.purchases;

import android.arch.persistence.room.Room;
import android.content.Context;

import dating.astory.util.billing.GooglePurchaseDao;
import dating.astory.util.billing.Purchase;
import dating.astory.util.log.LogManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

class PurchaseRoomAdapter {

    private static final String DATABASE_NAME = "room_google_purchases";
    private static final String TABLE_PURCHASES = "purchases";
    private final Object DATABASE_LOCK = new Object();
    private static final LogManager log = new LogManager("PurchaseRoomAdapter");

    private WeakReference<Context> mWeakReferenceContext;
    private GooglePurchaseDao mDao;
    private GooglePurchaseDatabase mDb;

    PurchaseRoomAdapter(Context context) {
        mWeakReferenceContext = new WeakReference<>(context);
    }

    /**
     * Always returns true. A DAO failure propagates as an exception rather than as a false result.
     */
    boolean insert(Purchase purchase) {
        GooglePurchaseDao dao = getTable();
        dao.insert(purchase);
        return true;
    }

    boolean insertAll(List<Purchase> purchases) {
        GooglePurchaseDao dao = getTable();
        dao.insertAll(purchases);
        return true;
    }

    List<Purchase> getAll() {
        GooglePurchaseDao dao = getTable();
        List<Purchase> data = dao.getAll();
        // A null result from the DAO becomes an empty immutable list, so callers can iterate
        // without a null check.
        if (data == null) {
            return Collections.emptyList();
        }

        return data;
    }

    boolean remove(Purchase purchase) {
        getTable().delete(purchase);
        return true;
    }

    private GooglePurchaseDatabase getDb() {
        if (mDb == null) {
            synchronized(DATABASE_LOCK) {
                if (mDb == null) {
                    // If the weakly held context is gone, no database can be built and the caller
                    // gets an exception.
                    Context context = mWeakReferenceContext.get();
                    if (context == null) {
                        throw new IllegalStateException("App is closed");
                    } else {
                        // The SQLite file is named by TABLE_PURCHASES. Once built, the database is
                        // reused for the adapter's lifetime.
                        mDb = Room.databaseBuilder(context, GooglePurchaseDatabase.class, TABLE_PURCHASES).build();
                        if (mDb == null) {
                            throw new IllegalStateException("Failed to open or create database " + DATABASE_NAME);
                        }
                    }
                }
            }
            if (mDb == null) {
                log.w("WTF! getDb and mWastPd is null");
            }
        }

        return mDb;
    }

    boolean deleteDatabase() {
        boolean result = false;
        // Checks mDb directly instead of calling getDb. A database that this adapter never opened
        // is therefore not created just to be cleared, and the method returns false.
        if (mDb!=null) {
            log.d("destroyDatabase");
            getTable().deleteTable();
            result = true;
        }
        return result;
    }

    private GooglePurchaseDao getTable() {
        // Uses the same double-checked pattern as getDb with the shared lock. getDb takes that
        // lock again inside it, which works because Java monitors are reentrant.
        if (mDao == null) {
            synchronized(DATABASE_LOCK) {
                if (mDao == null) {
                    mDao = getDb().googlePurchaseDao();
                }
            }
        }
        return mDao;
    }
}
