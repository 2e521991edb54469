/*
 * Stand-in for Google Play's in-app billing service (the service side of IInAppBillingService).
 * Google Play's billing service can't be had here, so this one answers UNPAID: it owns no
 * purchases, turns down every buy request as cancelled by the user, and has nothing to consume.
 * No coins or premium can ever be granted through it. It lists the app's products as the store
 * would: getSkuDetails answers, for each asked SKU of the asked type, its entry in products.json
 * beside this file (the billing API v3 SkuDetails JSON: productId, type, price, title, ...).
 * Response codes and bundle keys are those of the billing API v3.
 */
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        ArrayList<String> details = new ArrayList<>();
        JSONArray products = products();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            if (skus.contains(product.optString("productId")) && type.equals(product.optString("type"))) {
                details.add(product.toString());
            }
        }
        result.putInt(RESPONSE_CODE, RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    private static JSONArray products() {
        try (InputStream in = InAppBillingService.class.getResourceAsStream("products.json")) {
            if (in == null) {
                throw new IllegalStateException("products.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("products.json can't be read", e);
        }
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
