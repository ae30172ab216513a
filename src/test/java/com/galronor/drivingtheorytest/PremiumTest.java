/*
 * Tests the remove-ads screen, reached from the favourites card while ads are shown. Without a
 * billing service, setup logs that billing is unavailable and no products are listed. With a
 * registered store the product is listed; a canceled buy keeps ads, and an item already owned
 * removes them. A purchases-updated broadcast on its own also removes ads. Ad state is read from
 * the ads key in the AdSettings preferences, where 1 means removed.
 */
package com.galronor.drivingtheorytest;

import static com.galronor.drivingtheorytest.Screens.click;
import static com.galronor.drivingtheorytest.Screens.next;
import static com.galronor.drivingtheorytest.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import billing.BillingClient;

import com.android.vending.billing.StandInStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J10: removing ads through the store. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /** Does the device's part: the store's billing service is installed and binds to the store stand-in. */
    static StandInStore installStore() {
        // Registers the store's billing service with the package manager so the bind intent
        // resolves to a service.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        StandInStore store = new StandInStore(app);
        // Robolectric hands this store to a bind of the registered intent with its component set,
        // so a client that binds any other intent does not reach it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(component), component, store);
        return store;
    }

    /** Waits until the product list, asked for on the billing thread, is shown. */
    static RecyclerView products(Premium premium) throws InterruptedException {
        // Details arrive from a billing thread, so this polls up to 500 times at 10 ms, about five
        // seconds, idling the main thread each round so the adapter can be set and rows laid out.
        // It returns the list even if the list is still empty.
        RecyclerView list = premium.findViewById(R.id.recycler_product);
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            Thread.sleep(10);
            Screens.idle();
        }
        return list;
    }

    /**
     * Reads 0 when the key was never written.
     */
    static int ads() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AdSettings", 0).getInt("ads", 0);
    }

    @Test
    public void withoutAStoreSetupReportsUnavailableAndTheScreenStaysUsable() {
        // With no store installed, nothing answers the bind, so connectionState stays 0 and the
        // unavailable message is logged under the BillingClient tag.
        Premium premium = click(startMain(false), R.id.my_fav_questions, Premium.class);
        assertEquals(0, ((BillingClient) premium.billingClient).connectionState);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingClient")) {
            logged.add(item.msg);
        }
        assertTrue(logged.contains("Billing service unavailable on device."));
        // PurchaseListener sets an adapter only after a setup and a details query that both report
        // 0, so the list has none here.
        assertNull(((RecyclerView) premium.findViewById(R.id.recycler_product)).getAdapter());
        premium.findViewById(R.id.img_back).performClick();
        assertTrue(premium.isFinishing());
    }

    @Test
    public void aCancelledBuyKeepsAdsAndAnOwnedItemRemovesThem() throws Exception {
        StandInStore store = installStore();
        Premium premium = click(startMain(false), R.id.my_fav_questions, Premium.class);
        RecyclerView list = products(premium);
        // One row shows the store's title and price for remove_ads.
        assertEquals("Remove Ads", ((TextView) list.getChildAt(0).findViewById(R.id.product_title)).getText());
        assertEquals("£1.99", ((TextView) list.getChildAt(0).findViewById(R.id.product_price)).getText());

        // Buying the item while it is not yet owned ends in a Canceled toast, and ads stay on.
        list.getChildAt(0).performClick();
        Screens.idle();
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ads());

        // Once the item is marked owned, the same tap sets ads to 1 without any idling, so the
        // owned answer is handled within the click. The screen that follows is the main activity,
        // with no banner.
        store.markOwned("remove_ads");
        list.getChildAt(0).performClick();
        assertEquals(1, ads());
        MainActivity main = next(premium, MainActivity.class);
        assertNull(main.findViewById(R.id.adView));
    }

    @Test
    public void aPurchasesUpdatedBroadcastRemovesAds() {
        Premium premium = click(startMain(false), R.id.my_fav_questions, Premium.class);
        // One purchase of remove_ads in state 0 with a matching signature list. The broadcast
        // alone, with no buy started, sets ads to 1 and leads on to the main activity.
        ArrayList<String> data = new ArrayList<>(List.of("{\"productId\":\"remove_ads\",\"purchaseState\":0}"));
        ArrayList<String> signatures = new ArrayList<>(List.of("signature"));
        Intent broadcast = new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", 0)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data)
                .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", signatures);
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        Screens.idle();
        assertEquals(1, ads());
        next(premium, MainActivity.class);
    }
}
