/*
 * Purchase screen for removing ads. onCreate hides the action bar, sets up a vertical product list
 * and connects to billing by hand, tracking a connection state and binding the Play Store billing
 * service. Setup outcomes go to a PurchaseListener as numeric codes. After a purchase succeeds, or
 * when the item is already owned, onPurchasesUpdated stores "ads"=1 in AdSettings and starts
 * MainActivity again, which reads that flag to drop the banner and unlock favourites.
 */
package com.galronor.drivingtheorytest;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.PurchaseListener;
import app.callback.Marker;

import billing.BillingBroadcastManager;
import billing.BillingClient;
import billing.Purchase;

import java.util.List;

public class Premium extends AppCompatActivity  implements
        Marker {

    public d.a.a.a.b_2 billingClient;
    public RecyclerView productList;
    public ImageView backButton;
    public static final int defaultIndex = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        // Setup actionbar
        getSupportActionBar().hide();
        productList = findViewById(R.id.recycler_product);
        productList.setHasFixedSize(true);
        productList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // connect to the billing service
        connectProductsList();

        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the back arrow through the back-press dispatcher so it acts like the
                // system back action.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    private void connectProductsList() {
        BillingClient client = new BillingClient(this, this);
        billingClient = client;

        final PurchaseListener purchaseListener = new PurchaseListener(
                this);

        // When this check passes, setup is reported at once with code 0 and no new bind is
        // attempted.
        if (client.a()) {
            d.a.a.b.a.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            purchaseListener.onSetupFinished(0);
            return;
        }
        int clientState = client.connectionState;
        // The log messages say that state 1 means a connection is in progress and state 3 means
        // the client was closed; both report code 5 and leave the state unchanged.
        if (clientState == 1) {
            d.a.a.b.a.f("BillingClient", "Client is already in the process of connecting to billing service.");
            purchaseListener.onSetupFinished(5);
            return;
        }
        if (clientState == 3) {
            d.a.a.b.a.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            purchaseListener.onSetupFinished(5);
            return;
        }
        // Marked as connecting before binding, so a second call while the bind is pending takes
        // the state-1 branch.
        client.connectionState = 1;
        // register the purchases-updated receiver once
        BillingBroadcastManager broadcastManager = client.broadcastManager;
        BillingBroadcastManager.PurchaseReceiver receiver = broadcastManager.receiver;
        Context context = broadcastManager.context;
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        // The registered flag stops the PURCHASES_UPDATED receiver from being registered twice.
        if (!receiver.registered) {
            context.registerReceiver(broadcastManager.receiver, filter);
            receiver.registered = true;
        }
        d.a.a.b.a.e("BillingClient", "Starting in-app billing setup.");
        client.serviceConnection = client.new BillingServiceConnection(purchaseListener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> services = client.appContext.getPackageManager().queryIntentServices(intent, 0);
        if (services != null && !services.isEmpty()) {
            ServiceInfo serviceInfo = services.get(0).serviceInfo;
            if (serviceInfo != null) {
                String packageName = serviceInfo.packageName;
                String className = serviceInfo.name;
                // Only the first resolved service is used, and only if it belongs to
                // com.android.vending and names a class; the explicit intent then targets that
                // component.
                if ("com.android.vending".equals(packageName) && className != null) {
                    ComponentName component = new ComponentName(packageName, className);
                    Intent explicitIntent = new Intent(intent);
                    explicitIntent.setComponent(component);
                    explicitIntent.putExtra("libraryVersion", "1.2");
                    // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns with the
                    // state still at connecting.
                    if (client.appContext.bindService(explicitIntent, client.serviceConnection, 1)) {
                        d.a.a.b.a.e("BillingClient", "Service was bonded successfully.");
                        return;
                    }
                    d.a.a.b.a.f("BillingClient", "Connection to Billing service is blocked.");
                } else {
                    d.a.a.b.a.f("BillingClient", "The device doesn't have valid Play Store.");
                }
            }
        }
        // Reached when no service resolved, the service info was null, the package did not match,
        // or bindService returned false. The state goes back to 0 so a later call can retry, and
        // code 3 is reported.
        client.connectionState = 0;
        d.a.a.b.a.e("BillingClient", "Billing service unavailable on device.");
        purchaseListener.onSetupFinished(3);

    }

    /**
     * Code 0 with a non-null list counts as a purchase and 7 as already owned; both store "ads"=1.
     * Any other case, including 0 with a null list, only shows "Canceled".
     */
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == 0 && purchases != null) {
            final SharedPreferences pref1 = getApplicationContext().getSharedPreferences("AdSettings", 0);// 0 - for private mode
            SharedPreferences.Editor editor1 = pref1.edit();
            editor1.putInt("ads", 1);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so MainActivity started below already reads 1.
            editor1.apply();
            Toast.makeText(this, "Purchases item: " + "Remove Ads", Toast.LENGTH_SHORT).show();
           // restart the main screen so the ads disappear
            Intent intent= new Intent(getApplicationContext(), MainActivity.class);
            // This screen finishes and MainActivity is started again, so its onCreate picks the
            // no-ads layout.
            finish();
            startActivity(intent);
        } else if (responseCode == 7) {
            final SharedPreferences pref1 = getApplicationContext().getSharedPreferences("AdSettings", 0);// 0 - for private mode
            SharedPreferences.Editor editor1 = pref1.edit();
            editor1.putInt("ads", 1);
            editor1.apply();
            Toast.makeText(this, "Item already owned", Toast.LENGTH_SHORT).show();
            Intent intent= new Intent(getApplicationContext(), MainActivity.class);
            finish();
            startActivity(intent);

        } else {
            Toast.makeText(this, "Canceled", Toast.LENGTH_SHORT).show();
        }
    }
}
