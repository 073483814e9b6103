/*
 * Interstitial listener tied to one BinFragment: each time the ad closes, it calls that fragment's
 * loadAd.
 */
package valroto.photorecoveryplusgo;

import com.google.android.gms.ads.AdListener;

class BinAdListener extends AdListener {
    final BinFragment fragment;

    BinAdListener(BinFragment fragment) {
        this.fragment = fragment;
    }

    // Requests a new interstitial ad
    @Override
    public void onAdClosed() {
        fragment.loadAd();
    }
}
