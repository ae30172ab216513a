package app;

import app.adapter.ProductListAdapter;
import app.callback.Marker;

import billing.BillingClient;
import billing.SkuDetails;

import com.galronor.drivingtheorytest.Premium;

import java.util.Collections;
import java.util.List;

/**
 * Hears when the billing setup of a Premium screen is finished, then lists the store's products
 * on that screen.
 */
public class PurchaseListener implements Marker {

    public final Premium premium;

    public PurchaseListener(Premium premium) {
        this.premium = premium;
    }

    /** Code 0 means the billing service is ready, so the product details are asked for. */
    public void onSetupFinished(int responseCode) {
        if (responseCode == 0) {
            ((BillingClient) premium.billingClient).querySkuDetailsAsync("inapp",
                    Collections.singletonList("remove_ads"), new SkuDetailsListener());
        }
    }

    public class SkuDetailsListener implements Marker {

        public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetails) {
            if (responseCode == 0 && skuDetails != null) {
                premium.productList.setAdapter(new ProductListAdapter(premium, skuDetails));
            }
        }
    }
}
