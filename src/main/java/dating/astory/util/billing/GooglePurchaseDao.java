/*
 * Declares the Room data access operations on the room_google_purchases table: inserting one or
 * many purchases, deleting one purchase, clearing the whole table, and reading every row.
 */
package dating.astory.util.billing;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface GooglePurchaseDao {

  String TABLE = "room_google_purchases";

  @Insert
  void insert(Purchase purchase);

  @Insert
  void insertAll(List<Purchase> purchase);

  @Delete
  void delete(Purchase purchase);

  @Query("DELETE FROM " + TABLE)
  void deleteTable();

  @Query("SELECT * FROM " + TABLE)
  List<Purchase> getAll();


}
