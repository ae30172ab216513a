package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ads SDK's interstitial ad (the SDK is not served). Loading answers through the
 * callback at once; showing only logs, so there is nothing for the user to dismiss.
 */
public class InterstitialAd {

    public final String unitId;

    public InterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd(unitId));
    }

    public void show(Activity activity) {
        Log.i("Ads", "Interstitial " + unitId + " shown over " + activity.getLocalClassName());
    }
}
