package valroto.photorecoveryplusgo;

import com.google.android.gms.ads.AdListener;

/**
 * Calls loadInterstitialAd again when a() is called on this listener.
 */
class InterstitialAdCloseListener extends AdListener {

	final RecoveryFileBrowserFragment fragment;

	InterstitialAdCloseListener(RecoveryFileBrowserFragment paramFileBrowserFragment) {
		this.fragment = paramFileBrowserFragment;
	}

	public void a() {
		this.fragment.loadInterstitialAd();
	}
}
