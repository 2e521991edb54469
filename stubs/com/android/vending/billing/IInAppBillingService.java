/*
 * Stand-in for Google Play's in-app billing service interface (the AIDL interface that the Play
 * Store app serves under the action "com.android.vending.billing.InAppBillingService.BIND").
 * Google Play's billing service can't be had here. Only the calls that the app's
 * dating.astory.util.billing.IabHelper makes are declared. Stub.asInterface gives a local
 * IInAppBillingService as it is, and answers every other binder with the unpaid stand-in
 * InAppBillingService: this build does not speak Play's binder protocol, so nothing can be bought.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                        String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder (nothing bound).
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            return new InAppBillingService();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
