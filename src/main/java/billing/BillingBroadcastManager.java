/*
 * Turns a purchase-result broadcast into a callback. PurchaseReceiver reads a response code and a
 * purchase list from each received intent and passes both to its listener in one call.
 * BillingClient builds this manager and also reports its own results through the receiver's
 * listener.
 */
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galronor.drivingtheorytest.Premium;

import app.callback.Marker;

import java.util.List;

public class BillingBroadcastManager
{
    public final PurchaseReceiver receiver;
    public final Context context;

    public class PurchaseReceiver extends BroadcastReceiver
    {
        /**
         * Must be a Premium instance, because onReceive and BillingClient cast it without
         * checking.
         */
        public final Marker listener;
        public boolean registered;

        public PurchaseReceiver(Marker listener)
        {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            int responseCode = d.a.a.b.a.d(intent, "BillingBroadcastManager");
            List<Purchase> purchases = d.a.a.b.a.b(intent.getExtras());
            ((Premium)listener).onPurchasesUpdated(responseCode, purchases);
        }
    }

    public BillingBroadcastManager(Context context, Marker listener)
    {
        this.context = context;
        this.receiver = new PurchaseReceiver(listener);
    }
}
