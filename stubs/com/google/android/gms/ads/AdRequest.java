package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad request and its Builder (the SDK is not served). */
public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
