/*
 * Implements the purchase DAO on a RoomDatabase. The constructor builds three reusable statements
 * bound to the database: an insert adapter that binds eleven Purchase fields in column order, a
 * delete adapter keyed on orderId, and a shared statement that empties the table. Each write
 * method runs its statement inside a transaction that is marked successful only after the
 * statement returns. getAll runs a plain query and rebuilds Purchase objects from the same eleven
 * columns.
 */
package dating.astory.util.billing;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class GooglePurchaseDao_Impl implements GooglePurchaseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPurchase;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPurchase;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  public GooglePurchaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a constraint conflict fail the statement with an exception instead of
    // replacing or skipping the row.
    this.__insertionAdapterOfPurchase = new EntityInsertionAdapter<Purchase>(__db) {
      public String createQuery() {
        return "INSERT OR ABORT INTO `room_google_purchases`(`itemType`,`orderId`,`packageName`,`sku`,`purchaseTime`,`purchaseState`,`developerPeyload`,`token`,`originalJson`,`signature`,`isAutoRenewing`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders 1 to 11 follow the column list in createQuery, so reordering only one of the
      // two would store values in the wrong columns. Null strings are bound as SQL NULL because
      // bindString does not accept null.
      public void bind(SupportSQLiteStatement stmt, Purchase value) {
        if (value.getItemType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemType());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackageName());
        }
        if (value.getSku() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSku());
        }
        stmt.bindLong(5, value.getPurchaseTime());
        stmt.bindLong(6, value.getPurchaseState());
        if (value.getDeveloperPayload() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeveloperPayload());
        }
        if (value.getToken() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getToken());
        }
        if (value.getOriginalJson() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOriginalJson());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSignature());
        }
        // The boolean is stored as 1 or 0, and getAll reads any nonzero value back as true.
        final int _tmp;
        _tmp = value.isAutoRenewing() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    // Matches rows by orderId alone, so every row sharing that orderId is removed. A null orderId
    // binds NULL, and orderId = NULL is never true in SQL, so nothing is deleted.
    this.__deletionAdapterOfPurchase = new EntityDeletionOrUpdateAdapter<Purchase>(__db) {
      public String createQuery() {
        return "DELETE FROM `room_google_purchases` WHERE `orderId` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, Purchase value) {
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
      }
    };
    // One compiled statement is shared across calls; deleteTable takes it with acquire and hands
    // it back with release.
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM room_google_purchases";
        return _query;
      }
    };
  }

  @Override
  public void insert(Purchase purchase) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPurchase.insert(purchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Purchase> purchase) {
    // The whole list is written in one transaction, so one failing row rolls back every row of the
    // call; an empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPurchase.insert(purchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Purchase purchase) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPurchase.handle(purchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTable() {
    // The statement is acquired before the transaction and released in finally after the
    // transaction ends, so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  @Override
  public List<Purchase> getAll() {
    // Runs without a transaction; an empty table yields an empty list, never null.
    final String _sql = "SELECT * FROM room_google_purchases";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, and getColumnIndexOrThrow
      // throws IllegalArgumentException if the table lacks one of them. The payload column is
      // named developerPeyload here and in the insert, so a rename must change both.
      final int _cursorIndexOfMItemType = _cursor.getColumnIndexOrThrow("itemType");
      final int _cursorIndexOfMOrderId = _cursor.getColumnIndexOrThrow("orderId");
      final int _cursorIndexOfMPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfMSku = _cursor.getColumnIndexOrThrow("sku");
      final int _cursorIndexOfMPurchaseTime = _cursor.getColumnIndexOrThrow("purchaseTime");
      final int _cursorIndexOfMPurchaseState = _cursor.getColumnIndexOrThrow("purchaseState");
      final int _cursorIndexOfMDeveloperPayload = _cursor.getColumnIndexOrThrow("developerPeyload");
      final int _cursorIndexOfMToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfMOriginalJson = _cursor.getColumnIndexOrThrow("originalJson");
      final int _cursorIndexOfMSignature = _cursor.getColumnIndexOrThrow("signature");
      final int _cursorIndexOfMIsAutoRenewing = _cursor.getColumnIndexOrThrow("isAutoRenewing");
      final List<Purchase> _result = new ArrayList<Purchase>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Purchase _item;
        final java.lang.String _tmpMItemType;
        _tmpMItemType = _cursor.getString(_cursorIndexOfMItemType);
        final java.lang.String _tmpMOrderId;
        _tmpMOrderId = _cursor.getString(_cursorIndexOfMOrderId);
        final java.lang.String _tmpMPackageName;
        _tmpMPackageName = _cursor.getString(_cursorIndexOfMPackageName);
        final java.lang.String _tmpMSku;
        _tmpMSku = _cursor.getString(_cursorIndexOfMSku);
        final long _tmpMPurchaseTime;
        _tmpMPurchaseTime = _cursor.getLong(_cursorIndexOfMPurchaseTime);
        final int _tmpMPurchaseState;
        _tmpMPurchaseState = _cursor.getInt(_cursorIndexOfMPurchaseState);
        final java.lang.String _tmpMDeveloperPayload;
        _tmpMDeveloperPayload = _cursor.getString(_cursorIndexOfMDeveloperPayload);
        final java.lang.String _tmpMToken;
        _tmpMToken = _cursor.getString(_cursorIndexOfMToken);
        final java.lang.String _tmpMOriginalJson;
        _tmpMOriginalJson = _cursor.getString(_cursorIndexOfMOriginalJson);
        final java.lang.String _tmpMSignature;
        _tmpMSignature = _cursor.getString(_cursorIndexOfMSignature);
        final boolean _tmpMIsAutoRenewing;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsAutoRenewing);
        _tmpMIsAutoRenewing = _tmp != 0;
        // Arguments go to Purchase's constructor in the same order as the insert columns.
        _item = new Purchase(_tmpMItemType,_tmpMOrderId,_tmpMPackageName,_tmpMSku,_tmpMPurchaseTime,_tmpMPurchaseState,_tmpMDeveloperPayload,_tmpMToken,_tmpMOriginalJson,_tmpMSignature,_tmpMIsAutoRenewing);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
