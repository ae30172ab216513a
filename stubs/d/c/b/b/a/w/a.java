package d.c.b.b.a.w;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import d.c.b.b.a.e_2;

/**
 * Stand-in for the ads SDK's interstitial ad (the SDK is not served). Loading answers through the
 * callback at once; showing only logs, so there is nothing for the user to dismiss.
 */
public class a {

    public final String unitId;

    public a(String unitId) {
        this.unitId = unitId;
    }

    public static void a(Context context, String unitId, e_2 request, b_2 callback) {
        callback.b(new a(unitId));
    }

    public void d(Activity activity) {
        Log.i("Ads", "Interstitial " + unitId + " shown over " + activity.getLocalClassName());
    }
}
