/*
 * Countdown that shows the load task's progress dialog when it finishes; a load that cancels it
 * first never shows the dialog.
 */
package valroto.photorecoveryplusgo;

import android.os.CountDownTimer;

class DelayedDialogTimer 
extends CountDownTimer {
	final DirectoryLoadTask task;

	DelayedDialogTimer(DirectoryLoadTask paramDirectoryLoadTask, long paramLong1,
			long paramLong2) {
		super(paramLong1, paramLong2);
		this.task = paramDirectoryLoadTask;
	}

	public void onFinish() {
		this.task.progressDialog.show();
	}

	public void onTick(long paramLong) {
	}
}
