package valroto.photorecoveryplusgo;

import com.google.android.gms.ads.AdListener;

/**
 * Calls loadInterstitialAd again when onAdClosed() is called on this listener.
 */
class InterstitialAdCloseListener extends AdListener {

	final RecoveryFileBrowserFragment fragment;

	InterstitialAdCloseListener(RecoveryFileBrowserFragment paramFileBrowserFragment) {
		this.fragment = paramFileBrowserFragment;
	}

	public void onAdClosed() {
		this.fragment.loadInterstitialAd();
	}
}
