package valroto.photorecoveryplusgo;

import java.util.TimerTask;

class DelayedRescanTask extends TimerTask
{
    final RecoveryUtil controller;
    private final String path;

    public void run()
    {
        // Calls copyToBin with the stored path when the timer fires.
        controller.copyToBin(path);
    }

    DelayedRescanTask(RecoveryUtil recoveryutil, String s)
    {
        super();
        controller = recoveryutil;
        path = s;
    }
}
