/*
 * Stand-in for Google Play's in-app billing service (the service side of IInAppBillingService).
 * Google Play's billing service can't be had here, so this one answers UNPAID: it owns no
 * purchases, knows no products (empty details list), turns down every buy request as cancelled
 * by the user, and has nothing to consume. No coins or premium can ever be granted through it.
 * Response codes and bundle keys are those of the billing API v3.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class InAppBillingService extends IInAppBillingService.Stub {

    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final int API_VERSION = 3;

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == API_VERSION ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", new ArrayList<>());
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                               String developerPayload) {
        // No buy intent: the flow ends cancelled and nothing is purchased.
        Bundle result = new Bundle();
        result.putInt(RESPONSE_CODE, RESULT_USER_CANCELED);
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type,
                               String continuationToken) {
        Bundle result = new Bundle();
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESULT_ITEM_NOT_OWNED;
    }
}
