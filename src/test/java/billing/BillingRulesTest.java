/*
 * Drives the billing client with a fake in-app billing service to pin down three rules. Setup
 * probes isBillingSupported from version 8 downwards, first for subscriptions and then for in-app
 * purchases. SKU details are fetched in batches of at most 20, and a bad answer ends the query
 * with an error code. Ads are removed only by a parseable purchase or an already-owned answer. The
 * helpers swap in listeners that record response codes, and each test reads the last code
 * recorded.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import app.PurchaseListener;

import com.android.vending.billing.IInAppBillingService;
import com.galronor.drivingtheorytest.Premium;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the remove-ads flow rests on: setup probing, details batches, purchase answers. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

    /** A store whose answers each test sets; it records the calls it gets. */
    static class Store extends IInAppBillingService.Stub {
        /**
         * The highest API version the store accepts for each type; higher versions get code 3.
         * broken makes every support check throw a RemoteException.
         */
        int subsUpTo, inAppUpTo;
        boolean broken;
        /**
         * calls logs each support check as type plus version and each details request as batch
         * plus its size. answers are queued replies to details requests, used first in, first out;
         * once they run out, the store builds details for the SKUs asked.
         */
        final List<String> calls = new ArrayList<>();
        final List<Bundle> answers = new ArrayList<>();

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
            if (broken) {
                throw new RemoteException("store crashed");
            }
            calls.add(type + apiVersion);
            // For example, subsUpTo 5 makes subs8, subs7 and subs6 return 3 and subs5 return 0.
            return apiVersion <= ("subs".equals(type) ? subsUpTo : inAppUpTo) ? 0 : 3;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            calls.add("batch" + skus.getStringArrayList("ITEM_ID_LIST").size());
            return answers.isEmpty() ? details(skus.getStringArrayList("ITEM_ID_LIST")) : answers.remove(0);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            return null;
        }
    }

    /**
     * Builds a DETAILS_LIST answer with one JSON object per SKU that holds only its productId.
     */
    static Bundle details(List<String> skus) {
        ArrayList<String> list = new ArrayList<>();
        for (String sku : skus) {
            list.add("{\"productId\":\"" + sku + "\"}");
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("DETAILS_LIST", list);
        return bundle;
    }

    Premium premium;
    BillingClient client;
    /**
     * Every response code the recording listeners get, in order; the helpers return the last one.
     */
    final List<Integer> codes = new ArrayList<>();
    /**
     * Set on each query to the list the listener got, which is null for some failed queries below.
     */
    List<SkuDetails> received;

    @Before
    public void openPremium() {
        premium = Robolectric.buildActivity(Premium.class).setup().get();
        client = (BillingClient) premium.billingClient;
    }

    /**
     * Connects the client to the store through a new service connection whose listener records the
     * setup code instead of querying products. The code is read right after onServiceConnected, so
     * it must be recorded during that call.
     */
    int setUp(Store store) {
        PurchaseListener listener = new PurchaseListener(premium) {
            @Override
            public void onSetupFinished(int responseCode) {
                codes.add(responseCode);
            }
        };
        client.serviceConnection = client.new BillingServiceConnection(listener);
        client.serviceConnection.onServiceConnected(null, store);
        return codes.get(codes.size() - 1);
    }

    /**
     * Makes the store the client's service and runs one details query for skuCount SKUs named
     * sku0, sku1 and so on, on the test thread. Idling the main looper lets a result posted to the
     * main thread reach the recording listener.
     */
    int query(Store store, int skuCount) {
        client.service = store;
        List<String> skus = new ArrayList<>();
        for (int i = 0; i < skuCount; i++) {
            skus.add("sku" + i);
        }
        PurchaseListener.SkuDetailsListener listener = new PurchaseListener(premium).new SkuDetailsListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetails) {
                codes.add(responseCode);
                received = skuDetails;
            }
        };
        new QuerySkuDetailsRunnable(client, "inapp", skus, listener).run();
        shadowOf(Looper.getMainLooper()).idle();
        return codes.get(codes.size() - 1);
    }

    @Test
    public void setupProbesDownFromVersion8AndNeedsInAppBilling() {
        Store store = new Store();
        store.subsUpTo = 5;
        store.inAppUpTo = 6;
        // Subscriptions are probed from 8 down to 5, where the store first accepts, then in-app
        // from 8 down to 6. Both types are found, so setup reports 0 and all three support flags
        // are true.
        assertEquals(0, setUp(store));
        assertEquals(List.of("subs8", "subs7", "subs6", "subs5", "inapp8", "inapp7", "inapp6"), store.calls);
        assertTrue(client.a());
        assertTrue(client.subscriptionsSupported && client.subscriptionUpdateSupported && client.inAppUpdateSupported);

        Store inAppOnly = new Store();
        // Only in-app version 3 is accepted: setup still reports 0, but neither subscriptions nor
        // in-app update count as supported.
        inAppOnly.inAppUpTo = 3;
        assertEquals(0, setUp(inAppOnly));
        assertFalse(client.subscriptionsSupported || client.inAppUpdateSupported);

        Store none = new Store();
        // When nothing is accepted there are 12 checks, six per type, setup reports 3 and the
        // client drops its service.
        assertEquals(3, setUp(none));
        assertEquals(12, none.calls.size());
        assertFalse(client.a());
        assertNull(client.service);

        Store broken = new Store();
        broken.broken = true;
        // A RemoteException while probing yields -1 and leaves connectionState at 0.
        assertEquals(-1, setUp(broken));
        assertEquals(0, client.connectionState);
    }

    @Test
    public void detailsAreAskedForInBatchesOf20AndErrorsEndTheQuery() {
        Store store = new Store();
        // 45 SKUs go out as batches of 20, 20 and 5, and all 45 details come back in order, the
        // last one for sku44.
        assertEquals(0, query(store, 45));
        assertEquals(List.of("batch20", "batch20", "batch5"), store.calls);
        assertEquals(45, received.size());
        assertEquals("sku44", received.get(44).jsonObject.optString("productId"));

        Bundle failed = new Bundle();
        failed.putInt("RESPONSE_CODE", 5);
        // Of 25 SKUs, the first batch of 20 gets one detail and the second batch gets code 5. The
        // query stops with 5, and the listener still receives the one detail gathered so far.
        store.answers.add(details(List.of("sku0")));
        store.answers.add(failed);
        assertEquals(5, query(store, 25));
        assertEquals(1, received.size());

        // A bundle with neither a code nor a list ends the query with 6.
        store.answers.add(new Bundle());
        assertEquals(6, query(store, 3));

        // One unparseable entry fails the batch with 6 and passes no list on, even though the
        // first entry is valid.
        Bundle badJson = new Bundle();
        badJson.putStringArrayList("DETAILS_LIST", new ArrayList<>(List.of("{\"productId\":\"a\"}", "not json")));
        store.answers.add(badJson);
        assertEquals(6, query(store, 2));
        assertNull(received);

        // A null bundle from the service gives 4 and no list.
        store.answers.add(null);
        assertEquals(4, query(store, 1));
        assertNull(received);

        // With zero SKUs the query reports 0 and an empty list.
        assertEquals(0, query(store, 0));
        assertEquals(0, received.size());
    }

    @Test
    public void onlyAValidPurchaseOrAnOwnedItemRemovesAds() {
        // The client as the Premium screen set it up answers a buy with a Canceled toast.
        client.launchBillingFlow("remove_ads");
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());

        // Purchase data that is not JSON must leave the ads setting at 0.
        Intent badPurchase = new Intent("com.android.vending.billing.PURCHASES_UPDATED")
                .putExtra("INAPP_PURCHASE_DATA", "{not json").putExtra("INAPP_DATA_SIGNATURE", "s");
        RuntimeEnvironment.getApplication().sendBroadcast(badPurchase);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("AdSettings", 0).getInt("ads", 0));

        // Result code 7 is shown as already owned and sets ads to 1.
        client.notifyListenerResult(7);
        assertEquals("Item already owned", ShadowToast.getTextOfLatestToast());
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("AdSettings", 0).getInt("ads", 0));
    }
}
