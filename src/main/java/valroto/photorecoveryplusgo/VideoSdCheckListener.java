/*
 * Checkbox click handler for the video screen that mirrors fragment.sdCheckBox into RecoveryUtil's
 * scanSecondaryStorage; it reads the box when clicked, so sdCheckBox must be assigned before the
 * first click arrives.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

class VideoSdCheckListener implements View.OnClickListener
{
    final VideoRecoveryFragment fragment;

    VideoSdCheckListener(VideoRecoveryFragment videorecoveryfragment)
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
