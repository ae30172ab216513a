/*
 * Only three of the store billing interface's calls are declared here. The store's own interface
 * has more, such as getPurchases and consumePurchase, and its Stub has a static asInterface, which
 * this one lacks. Stub unpacks a transaction into one of the three calls; Proxy packs a call for a
 * remote binder.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the store's in-app billing interface (not served), with the calls the app makes.
 * Stub is the store's side; Stub.Proxy calls a store in another process through its binder.
 */
public interface IInAppBillingService extends IInterface {

    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        static final int IS_BILLING_SUPPORTED = FIRST_CALL_TRANSACTION;
        static final int GET_SKU_DETAILS = FIRST_CALL_TRANSACTION + 1;
        static final int GET_BUY_INTENT = FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes of the store's other calls are not handled here and go to Binder.onTransact.
            if (code != IS_BILLING_SUPPORTED && code != GET_SKU_DETAILS && code != GET_BUY_INTENT) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int apiVersion = data.readInt();
            String packageName = data.readString();
            if (code == IS_BILLING_SUPPORTED) {
                int result = isBillingSupported(apiVersion, packageName, data.readString());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            Bundle result = code == GET_SKU_DETAILS
                    ? getSkuDetails(apiVersion, packageName, data.readString(), readBundle(data))
                    : getBuyIntent(apiVersion, packageName, data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            writeBundle(reply, result);
            return true;
        }

        static void writeBundle(Parcel parcel, Bundle bundle) {
            parcel.writeInt(bundle == null ? 0 : 1);
            if (bundle != null) {
                bundle.writeToParcel(parcel, 0);
            }
        }

        static Bundle readBundle(Parcel parcel) {
            return parcel.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(parcel);
        }

        public static class Proxy implements IInAppBillingService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
                Parcel reply = call(IS_BILLING_SUPPORTED, apiVersion, packageName, null, type);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
                    throws RemoteException {
                return readReply(call(GET_SKU_DETAILS, apiVersion, packageName, skusBundle, type));
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                    String developerPayload) throws RemoteException {
                return readReply(call(GET_BUY_INTENT, apiVersion, packageName, null, sku, type, developerPayload));
            }

            /** Sends the call and returns the reply, its exception already read. */
            private Parcel call(int code, int apiVersion, String packageName, Bundle bundle, String... strings)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    for (String value : strings) {
                        data.writeString(value);
                    }
                    if (code == GET_SKU_DETAILS) {
                        writeBundle(data, bundle);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Bundle readReply(Parcel reply) {
                try {
                    return readBundle(reply);
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
