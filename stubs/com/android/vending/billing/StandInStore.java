package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the store's billing service (no store can be had here). It supports in-app items
 * only, details the products it sells, and answers every buy unpaid, as if the user cancelled.
 * An item counts as owned only after markOwned; a buy of it then answers "already owned" (7).
 */
public class StandInStore extends IInAppBillingService.Stub {

    static final String ACTION_BUY = "com.android.vending.billing.StandInStore.BUY";

    /** Product id to title and price. */
    public final Map<String, String[]> products = new LinkedHashMap<>();
    private final Set<String> owned = new HashSet<>();
    private final Context context;

    public StandInStore(Context context) {
        this.context = context;
        products.put("remove_ads", new String[]{"Remove Ads", "£1.99"});
        // The buy screen: it closes at once with "user cancelled" (1) and nothing is paid.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ResultReceiver resultReceiver = intent.getParcelableExtra("result_receiver");
                Bundle result = new Bundle();
                result.putInt("RESPONSE_CODE", 1);
                resultReceiver.send(1, result);
            }
        }, new IntentFilter(ACTION_BUY));
    }

    public void markOwned(String sku) {
        owned.add(sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return "inapp".equals(type) && apiVersion >= 3 ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            String[] product = products.get(sku);
            if (product == null) {
                continue;
            }
            try {
                details.add(new JSONObject().put("productId", sku).put("type", type)
                        .put("title", product[0]).put("price", product[1]).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        if (!products.containsKey(sku)) {
            result.putInt("RESPONSE_CODE", 4);
        } else if (owned.contains(sku)) {
            result.putInt("RESPONSE_CODE", 7);
        } else {
            result.putInt("RESPONSE_CODE", 0);
            result.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(context, 0,
                    new Intent(ACTION_BUY).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE));
        }
        return result;
    }
}
