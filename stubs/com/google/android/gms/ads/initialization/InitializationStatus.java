package com.google.android.gms.ads.initialization;

/** Stand-in for the ads SDK's start-up status (the SDK is not served). */
public class InitializationStatus {
}
