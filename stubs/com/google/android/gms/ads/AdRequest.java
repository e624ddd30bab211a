/*
 * Stand-in for Google Mobile Ads, which no registry here serves and which needs an ad network:
 * a request that nothing ever answers.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
