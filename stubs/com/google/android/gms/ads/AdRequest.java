/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here):
 * the request that a load takes; it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
