/*
 * Timer task that copies one stored path into the bin through RecoveryUtil when its timer fires.
 * The path and controller are fixed at construction.
 */
package valroto.photorecoveryplusgo;

import java.util.TimerTask;

class DelayedCopyToBinTask extends TimerTask
{
    final RecoveryUtil controller;
    private final String path;

    public void run()
    {
        // Calls copyToBin with the stored path when the timer fires.
        controller.copyToBin(path);
    }

    DelayedCopyToBinTask(RecoveryUtil recoveryutil, String s)
    {
        super();
        controller = recoveryutil;
        path = s;
    }
}
