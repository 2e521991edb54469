/*
 * Declares the Room database that holds Purchase rows at schema version 1, and exposes its single
 * DAO for reading and writing them.
 */
package dating.astory.storage.purchases;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import dating.astory.util.billing.GooglePurchaseDao;
import dating.astory.util.billing.Purchase;

@Database(entities = {Purchase.class}, version = 1)
public abstract class GooglePurchaseDatabase extends RoomDatabase {
    public abstract GooglePurchaseDao googlePurchaseDao();
}
