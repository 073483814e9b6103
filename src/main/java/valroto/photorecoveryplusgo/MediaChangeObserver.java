package valroto.photorecoveryplusgo;

import android.database.ContentObserver;
import android.net.Uri;

import java.io.File;

/**
 * Watches for media changes, then schedules the newest entry of the bin mode's external
 * collection when it matches the active bin mode.
 */
class MediaChangeObserver extends ContentObserver
{
    final RecoveryUtil controller;

    public MediaChangeObserver(RecoveryUtil recoveryutil)
    {
        // With a null handler, onChange is called directly on a binder thread rather than the main
        // thread.
        super(null);
        controller = recoveryutil;
    }

    public void onChange(boolean flag)
    {
        // The one-argument callback funnels into the two-argument form with a null URI.
        onChange(flag, null);
    }

    public void onChange(boolean flag, Uri uri)
    {
        try
        {
            // Queries the bin mode's collection, whatever URI changed. A null result throws into the
            // outer catch, which only prints the error.
            MediaFileInfo mediafileinfo = controller.getLatestMediaFile(controller.context.getApplicationContext(), controller.binMediaUri());
            controller.createRecoveryDirs();
            String s = mediafileinfo.file.getName();
            String s1 = mediafileinfo.file.getAbsolutePath();
            controller.log("Util", (new StringBuilder("detected picture change, file name: ")).append(s).append(" file location: ").append(s1).append(" URI: ").append(uri).toString());
            try
            {
                // Schedule the changed file for handling when it matches the active bin mode
                File file1 = new File(s1);
                // The first mode set wins: video, then audio, then documents. Images are checked
                // only when none of those modes is on.
                if(controller.videoBinMode)
                {
                    if(controller.isVideoFile(file1))
                        controller.scheduleCopyToBin(s1);
                } else
                if(controller.audioBinMode)
                {
                    if(controller.isAudioFile(file1))
                        controller.scheduleCopyToBin(s1);
                } else
                if(controller.docBinMode)
                {
                    if(controller.isDocFile(file1))
                        controller.scheduleCopyToBin(s1);
                } else
                if(controller.isImageFile(file1))
                {
                    controller.scheduleCopyToBin(s1);
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                controller.log("Util", AppStrings.getInstance().errorMediaCheck);
            }
        }
        catch(Exception exception1)
        {
            exception1.printStackTrace();
        }
    }
}
