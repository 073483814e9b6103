/*
 * Timer task that passes its one audio file's absolute path to controller.deleteBinFile, logging
 * the path before the call and a fixed success message once the call returns.
 */
package valroto.photorecoveryplusgo;

import java.io.File;
import java.util.TimerTask;

class AudioDeleteTask extends TimerTask
{
    final RecoveryUtil controller;

    public void run()
    {
        controller.log("Util", (new StringBuilder("bin file to be removed: ")).append(file.getAbsolutePath()).toString());
        controller.deleteBinFile(file.getAbsolutePath());
        controller.log("Util", "SystemInternal Audio successfully removed");
    }

    AudioDeleteTask(RecoveryUtil recoveryutil, File file1)
    {
        super();
        controller = recoveryutil;
        file = file1;
    }

    private final File file;
}
