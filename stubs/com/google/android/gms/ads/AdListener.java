// Stand-in for the Google Mobile Ads SDK (not served here): an ad event listener. Called members only.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
