package com.google.android.gms.ads;

/** Stand-in for the ads SDK's load error (the SDK is not served). */
public class LoadAdError {
}
