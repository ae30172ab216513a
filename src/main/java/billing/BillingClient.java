/*
 * Connects to the store's in-app billing service, finds which API versions it supports, and then
 * starts purchases and item-detail queries. BillingServiceConnection fills in service, the support
 * flags and connectionState when the bind completes, and a() reads those fields to decide
 * readiness. launchBillingFlow needs a() to be true and gets its answer through resultReceiver.
 * querySkuDetailsAsync hands work to a single background thread that reads service and appContext,
 * and posts its result back through handler. Purchase results from every path go to the Premium
 * listener held by broadcastManager's receiver.
 */
package billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.ResultReceiver;

import app.PurchaseListener;
import app.callback.Marker;

import com.android.vending.billing.IInAppBillingService;
import com.galronor.drivingtheorytest.Premium;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BillingClient extends d.a.a.a.b_2
{
    /**
     * Null until the service connects, and reset to null on setup failure or disconnect.
     */
    public IInAppBillingService service;
    public boolean subscriptionsSupported;
    public boolean subscriptionUpdateSupported;
    public boolean inAppUpdateSupported;
    public ServiceConnection serviceConnection;
    public ExecutorService executor;
    /**
     * 2 is the only value a() treats as ready; 0 is written whenever setup fails or the service
     * disconnects.
     */
    public int connectionState = 0;
    public final Context appContext;
    public final BillingBroadcastManager broadcastManager;
    /**
     * Bound to the looper of the thread that builds the client, so that thread must have a looper,
     * and posted detail results run on it.
     */
    public final Handler handler = new Handler();

    public final class BillingServiceConnection implements ServiceConnection {
        public final Marker listener;

        public BillingServiceConnection(Marker listener) {
            if (listener == null) {
                throw new RuntimeException("Please specify a listener to know when init is done.");
            }
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            d.a.a.b.a.e("BillingClient", "Billing service connected.");
            IInAppBillingService billingService;
            if (service == null) {
                billingService = null;
            } else {
                // Standard binder lookup: an in-process caller gets the local object directly, and
                // a caller in another process gets a Proxy that forwards calls over the binder.
                IInterface localInterface = service.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
                billingService = localInterface instanceof IInAppBillingService
                        ? (IInAppBillingService) localInterface
                        : new IInAppBillingService.Stub.Proxy(service);
            }
            BillingClient.this.service = billingService;
            String packageName = appContext.getPackageName();
            int inAppVersion = 8;
            int subsVersion = 8;
            // Overwritten by at least one in-app probe below, so its starting value is never
            // reported.
            int responseCode = 3;
            try {
                // probe the highest supported API version for subscriptions, 0 if none
                while (true) {
                    if (subsVersion < 3) {
                        subsVersion = 0;
                        break;
                    }
                    // Tries versions 8, 7, down to 3 and stops at the first that returns 0. For
                    // example, if 8 and 7 fail and 6 succeeds, subsVersion is 6, so both
                    // subscription flags become true. If all fail, it becomes 0.
                    responseCode = BillingClient.this.service.isBillingSupported(subsVersion, packageName, "subs");
                    if (responseCode == 0) {
                        break;
                    }
                    subsVersion--;
                }
                BillingClient.this.subscriptionUpdateSupported = subsVersion >= 5;
                BillingClient.this.subscriptionsSupported = subsVersion >= 3;
                if (subsVersion < 3) {
                    d.a.a.b.a.e("BillingClient", "In-app billing API does not support subscription on this device.");
                }
                // probe the highest supported API version for in-app items, 0 if none
                while (true) {
                    if (inAppVersion < 3) {
                        inAppVersion = 0;
                        break;
                    }
                    // Same probe for in-app items; when it finishes, responseCode holds the last
                    // in-app answer.
                    responseCode = BillingClient.this.service.isBillingSupported(inAppVersion, packageName, "inapp");
                    if (responseCode == 0) {
                        break;
                    }
                    inAppVersion--;
                }
                BillingClient.this.inAppUpdateSupported = inAppVersion >= 6;
                if (inAppVersion < 3) {
                    d.a.a.b.a.f("BillingClient", "In-app billing API version 3 is not supported on this device.");
                }
                // Only the in-app probe decides success here: a device that supports subscriptions
                // but no in-app version still fails setup with the last nonzero in-app code.
                if (responseCode == 0) {
                    BillingClient.this.connectionState = 2;
                } else {
                    BillingClient.this.connectionState = 0;
                    BillingClient.this.service = null;
                }
                ((PurchaseListener) this.listener).onSetupFinished(responseCode);
            } catch (RemoteException remoteException) {
                d.a.a.b.a.f("BillingClient", "RemoteException while setting up in-app billing" + remoteException);
                BillingClient.this.connectionState = 0;
                BillingClient.this.service = null;
                ((PurchaseListener) this.listener).onSetupFinished(-1);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            d.a.a.b.a.f("BillingClient", "Billing service disconnected.");
            BillingClient.this.service = null;
            BillingClient.this.connectionState = 0;
        }
    }
    /**
     * Built with a Handler on the constructing thread, so the store's result is delivered there.
     * broadcastManager is read only when a result arrives, which is after the constructor has
     * assigned it.
     */
    public final ResultReceiver resultReceiver = new ResultReceiver(new Handler())
    {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData)
        {
            Marker listener = broadcastManager.receiver.listener;
            if (listener == null)
            {
                d.a.a.b.a.f("BillingClient", "PurchasesUpdatedListener is null - no way to return the response.");
                return;
            }
            // The purchase list is parsed from the result bundle and passed on together with the
            // result code.
            List<Purchase> responseList = d.a.a.b.a.b(resultData);
            Premium premium = (Premium)listener;
            premium.onPurchasesUpdated(resultCode, responseList);
        }
    };

    public BillingClient(Context context, Marker listener)
    {
        // The application context is kept instead of the caller's context, so the client does not
        // hold a reference to a short-lived activity.
        this.appContext = context.getApplicationContext();
        this.broadcastManager = new BillingBroadcastManager(this.appContext, listener);
    }

    @Override
    public boolean a()
    {
        // Ready only when setup succeeded and both the binder and the connection object are
        // present.
        return (this.connectionState == 2) && (this.service != null) && (this.serviceConnection != null);
    }

    /**
     * Reports a code with a null purchase list and returns the same code, so callers can write
     * return notifyListenerResult(code).
     */
    public final int notifyListenerResult(int resultCode)
    {
        Marker listener = this.broadcastManager.receiver.listener;
        Premium premium = (Premium)listener;
        premium.onPurchasesUpdated(resultCode, null);
        return resultCode;
    }


    /** Runs the details query on the executor, which is made when first needed. */
    public final void querySkuDetailsAsync(String skuType, List<String> skuList, Marker listener)
    {
        if (this.executor == null) {
            // With a single thread, queries run one at a time in the order they were submitted.
            this.executor = Executors.newSingleThreadExecutor();
        }
        this.executor.execute(new QuerySkuDetailsRunnable(this, skuType, skuList, listener));
    }

    /**
     * Asks the store to buy one in-app item. The store's answer comes back through
     * resultReceiver; a failure before that is reported through notifyListenerResult.
     */
    public final int launchBillingFlow(String sku)
    {
        if (!a()) {
            // -1 reports that the client is not ready, without contacting the store.
            return notifyListenerResult(-1);
        }
        try {
            // Uses API version 3 and the in-app item type, the same type probed during setup.
            Bundle buyIntentBundle = this.service.getBuyIntent(3, this.appContext.getPackageName(), sku, "inapp", null);
            int responseCode = d.a.a.b.a.c(buyIntentBundle, "BillingClient");
            if (responseCode != 0) {
                d.a.a.b.a.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                return notifyListenerResult(responseCode);
            }
            PendingIntent buyIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // The receiver travels as a fill-in extra on the store's pending intent; a return of 0
            // means only that the intent was sent, not that the purchase succeeded.
            buyIntent.send(this.appContext, 0, new Intent().putExtra("result_receiver", this.resultReceiver));
            return 0;
        } catch (RemoteException | PendingIntent.CanceledException e) {
            d.a.a.b.a.f("BillingClient", "Exception while launching billing flow: " + e);
            return notifyListenerResult(-1);
        }
    }
}
