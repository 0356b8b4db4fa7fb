/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here):
 * the error that a failed load reports.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
