package valroto.photorecoveryplusgo;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener
{
    final VideoRecoveryFragment fragment;

    AdClosedListener(VideoRecoveryFragment videorecoveryfragment)
    {
        super();
        fragment = videorecoveryfragment;
    }

    /**
     * Reloads the fragment's interstitial whenever the ads library invokes onAdClosed().
     */
    public void onAdClosed()
    {
        fragment.loadAd();
    }
}
