package d.a.a.b;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import billing.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Stand-in for the billing library's helper (not served): logging, and reading response codes
 * and purchases out of the store's bundles.
 */
public final class a {

    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    /** The purchases in the bundle, or null when it holds none or one is not valid JSON. */
    public static List<Purchase> b(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null) {
            String single = bundle.getString("INAPP_PURCHASE_DATA");
            if (single == null) {
                return null;
            }
            data = new ArrayList<>();
            data.add(single);
            signatures = new ArrayList<>();
            signatures.add(bundle.getString("INAPP_DATA_SIGNATURE"));
        }
        List<Purchase> purchases = new ArrayList<>();
        for (int index = 0; index < data.size(); index++) {
            String signature = signatures != null && index < signatures.size() ? signatures.get(index) : null;
            try {
                purchases.add(new Purchase(data.get(index), signature));
            } catch (JSONException exception) {
                f("BillingHelper", "Got an exception trying to decode the purchase: " + exception);
                return null;
            }
        }
        return purchases;
    }

    /** RESPONSE_CODE of the bundle: 0 when absent, 6 (error) when the bundle is null or the value is no number. */
    public static int c(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            e(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return ((Long) code).intValue();
        }
        f(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The response code that the intent's extras carry; 6 (error) for a null intent. */
    public static int d(Intent intent, String tag) {
        if (intent == null) {
            f(tag, "Got null intent!");
            return 6;
        }
        return c(intent.getExtras(), tag);
    }
}
