/*
 * Stand-in for Google Mobile Ads, which no registry here serves and which needs an ad network:
 * no ad ever loads, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
