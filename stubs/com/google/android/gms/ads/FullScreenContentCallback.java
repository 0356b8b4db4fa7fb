/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here):
 * what a full screen ad reports while it shows.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
