/*
 * Holds one Google Play purchase as an immutable Room row. IabHelper's createPurchase fills it
 * from the store's purchase JSON together with its signature, and every field is final and set
 * once in the constructor. orderId is the primary key, so two purchases with the same order id
 * cannot both be stored. getPurchaseType derives coins or subscription from the stored item type.
 */
package dating.astory.util.billing;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A Google Play purchase, kept in room_google_purchases until the server has taken it. The
 * column "developerPeyload" keeps the spelling of the stored schema.
 */
@Entity(tableName = GooglePurchaseDao.TABLE)
public class Purchase {

    /**
     * Item type of Play billing subscriptions; one-time products ("inapp") are coins.
     */
    private static final String ITEM_TYPE_SUBS = "subs";

    /**
     * A coarse kind for callers: every item type other than "subs" maps to COINS, null included.
     */
    public enum PurchaseType {
        COINS,
        SUBSCRIPTION
    }

    @ColumnInfo(name = "itemType")
    private final String mItemType;

    /**
     * Rows are identified by the store's order id; createPurchase reads it with optString, so a
     * purchase without one gets an empty key.
     */
    @PrimaryKey
    @ColumnInfo(name = "orderId")
    private final String mOrderId;

    @ColumnInfo(name = "packageName")
    private final String mPackageName;

    @ColumnInfo(name = "sku")
    private final String mSku;

    @ColumnInfo(name = "purchaseTime")
    private final long mPurchaseTime;

    @ColumnInfo(name = "purchaseState")
    private final int mPurchaseState;

    @ColumnInfo(name = "developerPeyload")
    private final String mDeveloperPayload;

    /**
     * This is the purchase token that IabHelper.consume sends; an empty one makes consume throw
     * before any service call.
     */
    @ColumnInfo(name = "token")
    private final String mToken;

    @ColumnInfo(name = "originalJson")
    private final String mOriginalJson;

    @ColumnInfo(name = "signature")
    private final String mSignature;

    @ColumnInfo(name = "isAutoRenewing")
    private final boolean mIsAutoRenewing;

    public Purchase(String itemType, String orderId, String packageName, String sku,
                    long purchaseTime, int purchaseState, String developerPayload, String token,
                    String originalJson, String signature, boolean isAutoRenewing) {
        mItemType = itemType;
        mOrderId = orderId;
        mPackageName = packageName;
        mSku = sku;
        mPurchaseTime = purchaseTime;
        mPurchaseState = purchaseState;
        mDeveloperPayload = developerPayload;
        mToken = token;
        mOriginalJson = originalJson;
        mSignature = signature;
        mIsAutoRenewing = isAutoRenewing;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public boolean isAutoRenewing() {
        return mIsAutoRenewing;
    }

    /**
     * For example, itemType "subs" gives SUBSCRIPTION, and "inapp" gives COINS.
     */
    public PurchaseType getPurchaseType() {
        return ITEM_TYPE_SUBS.equals(mItemType) ? PurchaseType.SUBSCRIPTION : PurchaseType.COINS;
    }

    @Override
    public String toString() {
        // The token, JSON and signature are left out, so logging a purchase does not print them.
        return "Purchase{" +
                "itemType='" + mItemType + '\'' +
                ", orderId='" + mOrderId + '\'' +
                ", sku='" + mSku + '\'' +
                ", purchaseState=" + mPurchaseState +
                '}';
    }
}
