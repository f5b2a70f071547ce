package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request (the ad service is not served here and is not rebuilt).
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
