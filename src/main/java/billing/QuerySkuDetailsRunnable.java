/*
 * Fetches item details on BillingClient's executor thread. The item ids are sent in batches of 20,
 * and each returned JSON string is parsed into SkuDetails and added to one list. The first failure
 * stops all further batches. The result is posted to the client's handler, which calls the
 * SkuDetailsListener on the thread that built the client.
 */
package billing;

import android.os.Bundle;
import android.os.RemoteException;

import app.PurchaseListener;

import app.callback.Marker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class QuerySkuDetailsRunnable
        implements Runnable
{
    public final Marker listener;
    public final BillingClient billingClient;
    public final String skuType;
    public final List skuList;

    public QuerySkuDetailsRunnable(BillingClient billingClient, String skuType, List skuList, Marker listener)
    {
        this.billingClient = billingClient;
        this.skuType = skuType;
        this.skuList = skuList;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        BillingClient client = this.billingClient;
        ArrayList<SkuDetails> detailsList = new ArrayList<>();
        // With an empty list, size is 0, so the loop reports code 0 with an empty list and never
        // calls the service.
        int size = this.skuList.size();
        int startIndex = 0;
        SkuDetails.SkuDetailsResult result;
        // query the sku details in batches of 20
        batches:
        while (true) {
            if (startIndex >= size) {
                result = new SkuDetails.SkuDetailsResult(0, detailsList);
                break;
            }
            int nextIndex = startIndex + 20;
            // Example with 45 ids: the batches are 0–20, 20–40 and 40–45. The last nextIndex is
            // 60, which is clamped to 45, and then startIndex 60 ends the loop.
            int endIndex = nextIndex > size ? size : nextIndex;
            // Copied into an ArrayList because putStringArrayList accepts only ArrayList, and a
            // subList view is not one.
            ArrayList<String> batch = new ArrayList<String>(this.skuList.subList(startIndex, endIndex));
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", batch);
            querySkus.putString("libraryVersion", "1.2");
            Bundle skuDetailsBundle;
            try {
                skuDetailsBundle = client.service.getSkuDetails(3, client.appContext.getPackageName(), this.skuType, querySkus);
            } catch (RemoteException e) {
                d.a.a.b.a.f("BillingClient", "querySkuDetailsAsync got a remote exception (try to reconnect): " + e);
                // -1 marks a binder failure, and no list is returned.
                result = new SkuDetails.SkuDetailsResult(-1, null);
                break;
            }
            if (skuDetailsBundle == null) {
                d.a.a.b.a.f("BillingClient", "querySkuDetailsAsync got null sku details list");
                result = new SkuDetails.SkuDetailsResult(4, null);
                break;
            }
            if (!skuDetailsBundle.containsKey("DETAILS_LIST")) {
                int responseCode = d.a.a.b.a.c(skuDetailsBundle, "BillingClient");
                if (responseCode != 0) {
                    d.a.a.b.a.f("BillingClient", "getSkuDetails() failed. Response code: " + responseCode);
                    // A store error keeps the details already gathered from earlier batches,
                    // whereas the null-bundle and null-list cases return no list.
                    result = new SkuDetails.SkuDetailsResult(responseCode, detailsList);
                } else {
                    d.a.a.b.a.f("BillingClient",
                            "getSkuDetails() returned a bundle with neither an error nor a detail list.");
                    // 6 is also used when a detail string fails to parse.
                    result = new SkuDetails.SkuDetailsResult(6, detailsList);
                }
                break;
            }
            ArrayList<String> responseList = skuDetailsBundle.getStringArrayList("DETAILS_LIST");
            if (responseList == null) {
                d.a.a.b.a.f("BillingClient", "querySkuDetailsAsync got null response list");
                result = new SkuDetails.SkuDetailsResult(4, null);
                break;
            }
            for (int index = 0; index < responseList.size(); index++) {
                String json = responseList.get(index);
                SkuDetails details;
                try {
                    details = new SkuDetails(json);
                } catch (JSONException e) {
                    d.a.a.b.a.f("BillingClient", "Got a JSON exception trying to decode SkuDetails");
                    result = new SkuDetails.SkuDetailsResult(6, null);
                    // The labeled break leaves both the inner loop and the batch loop, discarding
                    // any earlier batches.
                    break batches;
                }
                d.a.a.b.a.e("BillingClient", "Got sku details: " + details);
                detailsList.add(details);
            }
            // Advances by the unclamped index, which is at least size after the last batch, so the
            // next check ends the loop.
            startIndex = nextIndex;
        }
        // result is assigned on several paths and so is not effectively final; this copy lets the
        // anonymous Runnable capture it.
        final SkuDetails.SkuDetailsResult finalResult = result;
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                ((PurchaseListener.SkuDetailsListener) listener).onSkuDetailsResponse(finalResult.responseCode, finalResult.skuDetails);
            }
        };
        // Moves the callback off the executor thread onto the handler's thread; the listener must
        // be a PurchaseListener.SkuDetailsListener.
        client.handler.post(runnable);
    }


}
