package valroto.photorecoveryplusgo;

import android.view.View;

class SdCheckListener2 implements View.OnClickListener
{
    final VideoRecoveryFragment fragment;

    SdCheckListener2(VideoRecoveryFragment videorecoveryfragment)
    {
        super();
        fragment = videorecoveryfragment;
    }

    /**
     * Copies the checkbox state into scanSecondaryStorage after each click, so the flag always
     * follows the box.
     */
    public void onClick(View view)
    {
        if(fragment.sdCheckBox.isChecked())
            RecoveryUtil.getInstance().scanSecondaryStorage = true;
        else
            RecoveryUtil.getInstance().scanSecondaryStorage = false;
    }
}
