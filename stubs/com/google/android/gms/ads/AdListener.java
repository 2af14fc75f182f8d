// Stand-in for Google's mobile ads SDK (an ad service, not rebuilt): only what the app calls.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here, while the SDK's AdListener also offers onAdClosed.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
