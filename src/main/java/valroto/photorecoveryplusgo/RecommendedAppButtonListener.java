/*
 * Button handler whose tap always calls showSecondHelp on the RecoveryUtil singleton, whatever
 * view was clicked; it changes no state of its own, so the button's whole effect lives in that
 * call.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

/**
 * Click handler that opens the recommended app; the stored fragment is never read here.
 */
class RecommendedAppButtonListener implements View.OnClickListener
{
    final RecommendFragment fragment;

    RecommendedAppButtonListener(RecommendFragment recommendfragment)
    {
        super();
        fragment = recommendfragment;
    }

    public void onClick(View view)
    {
        RecoveryUtil.getInstance().showSecondHelp();
    }
}
