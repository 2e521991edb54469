/*
 * Supplies the concrete Room database behind GooglePurchaseDatabase. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and checks the single room_google_purchases table,
 * then hands that callback to the configured SQLite helper factory. The invalidation tracker
 * watches that same table. The DAO accessor lazily creates one shared GooglePurchaseDao_Impl bound
 * to this database. Queries depend on opening through the helper first, because onOpen records the
 * live connection and starts change tracking.
 */
package dating.astory.storage.purchases;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import dating.astory.util.billing.GooglePurchaseDao;
import dating.astory.util.billing.GooglePurchaseDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class GooglePurchaseDatabase_Impl extends GooglePurchaseDatabase {
  private volatile GooglePurchaseDao _googlePurchaseDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match the @Database version. The trailing hash string is the schema
    // identity that RoomOpenHelper compares with the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // orderId is the primary key, so two purchases with the same orderId map to one row. No
        // column is declared NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `room_google_purchases` (`itemType` TEXT, `orderId` TEXT, `packageName` TEXT, `sku` TEXT, `purchaseTime` INTEGER, `purchaseState` INTEGER, `developerPeyload` TEXT, `token` TEXT, `originalJson` TEXT, `signature` TEXT, `isAutoRenewing` INTEGER, PRIMARY KEY(`orderId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the same identity hash that is passed to RoomOpenHelper below. INSERT OR REPLACE
        // keeps a single row when creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"72050a04db1657f0624149b8c108f08d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the purchases table is dropped here; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `room_google_purchases`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds any RoomDatabase.Callback registered on the builder, and it is null
        // when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is recorded and the tracker is initialised on each open, so change
        // notifications work for this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected schema maps each column name to TableInfo.Column(name, type, notNull,
        // primaryKeyPosition). Only orderId has position 1, which matches PRIMARY KEY(orderId) in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsRoomGooglePurchases = new HashMap<String, TableInfo.Column>(11);
        _columnsRoomGooglePurchases.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0));
        _columnsRoomGooglePurchases.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 1));
        _columnsRoomGooglePurchases.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        _columnsRoomGooglePurchases.put("sku", new TableInfo.Column("sku", "TEXT", false, 0));
        _columnsRoomGooglePurchases.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", false, 0));
        _columnsRoomGooglePurchases.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", false, 0));
        _columnsRoomGooglePurchases.put("developerPeyload", new TableInfo.Column("developerPeyload", "TEXT", false, 0));
        _columnsRoomGooglePurchases.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsRoomGooglePurchases.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0));
        _columnsRoomGooglePurchases.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
        _columnsRoomGooglePurchases.put("isAutoRenewing", new TableInfo.Column("isAutoRenewing", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomGooglePurchases = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoRoomGooglePurchases = new TableInfo("room_google_purchases", _columnsRoomGooglePurchases, _foreignKeysRoomGooglePurchases);
        // Reads the schema actually on disk. Any difference in columns, types, nullability, key or
        // foreign keys fails the equality check, and opening aborts with both schemas in the
        // message.
        final TableInfo _existingRoomGooglePurchases = TableInfo.read(_db, "room_google_purchases");
        if (! _infoRoomGooglePurchases.equals(_existingRoomGooglePurchases)) {
          throw new IllegalStateException("Migration didn't properly handle room_google_purchases(dating.astory.util.billing.Purchase).\n"
                  + " Expected:\n" + _infoRoomGooglePurchases + "\n"
                  + " Found:\n" + _existingRoomGooglePurchases);
        }
      }
    }, "72050a04db1657f0624149b8c108f08d");
    // The file name comes from the builder configuration, so the name given to
    // Room.databaseBuilder decides which SQLite file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the DELETE below runs disk I/O synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction in the finally block commits only if setTransactionSuccessful was reached.
      // If the DELETE throws, the transaction rolls back and the table keeps its rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `room_google_purchases`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Listing the one table lets observers of room_google_purchases be notified after writes to
    // it.
    return new InvalidationTracker(this, "room_google_purchases");
  }

  @Override
  public GooglePurchaseDao googlePurchaseDao() {
    // Double-checked lazy creation: the volatile field lets the unlocked fast path see a fully
    // built DAO, and the lock ensures only one instance is created when several threads call at
    // once.
    if (_googlePurchaseDao != null) {
      return _googlePurchaseDao;
    } else {
      synchronized(this) {
        if(_googlePurchaseDao == null) {
          _googlePurchaseDao = new GooglePurchaseDao_Impl(this);
        }
        return _googlePurchaseDao;
      }
    }
  }
}
