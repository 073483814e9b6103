/*
 * Loads the directory at RecoveryUtil.lastRootPath in the background into a sorted list adapter
 * for the browser fragment. onPreExecute builds the progress dialog and starts a one-second timer
 * that shows it. loadEntries fills the shared scanResults list, builds the adapter and cancels the
 * timer. onLoadFinished installs the adapter and dismisses the dialog if it appeared. scanResults
 * is only appended to here, so callers must reset it first, as navigateTo does.
 */
package valroto.photorecoveryplusgo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.Collections;

class DirectoryLoadTask 
extends AsyncTask{

	ProgressDialog progressDialog;
	private final CountDownTimer delayTimer = createDelayTimer();
	final RecoveryFileBrowserFragment fragment;

	DirectoryLoadTask(RecoveryFileBrowserFragment paramFileBrowserFragment) {
		this.fragment = paramFileBrowserFragment;		
	}

	private CountDownTimer createDelayTimer() {
		// Fires onFinish after 1000 ms; onTick does nothing, so the interval has no visible
		// effect.
		return new DelayedDialogTimer(this, 1000, 1001);
	}

	protected Void loadEntries(Void... paramVarArgs) {
		File localFile = new File(RecoveryUtil.getInstance().lastRootPath);
		String str1;
		// An unreadable directory only triggers a toast; the listing still runs, and if list()
		// returns null nothing is added.
		if(!localFile.canRead()){
			str1 = AppStrings.getInstance().permissionMessage;
			RecoveryUtil.getInstance().showToastOnce(str1);
		}
		String[] arrayOfString = localFile.list();
		if (arrayOfString != null) {
			for (int i = 0; i < arrayOfString.length; i++) {
				// Names starting with a dot are skipped, so hidden entries never reach the list.
				if (!arrayOfString[i].startsWith(".")) {
					RecoveryUtil.getInstance().scanResults.add(arrayOfString[i]);
				}
			}
		}
		// Adds an Empty entry so the list is never blank; it is sorted along with any other names.
		if (RecoveryUtil.getInstance().scanResults.size() < 1) {			
			RecoveryUtil.getInstance().scanResults.add("Empty");
		}
		Collections.sort(RecoveryUtil.getInstance().scanResults);
		this.fragment.listAdapter = new ArrayAdapter(this.fragment.rootView.getContext(), 
				android.R.layout.simple_list_item_1, RecoveryUtil.getInstance().scanResults);
		// Cancelling here keeps the dialog hidden when loading took under a second.
		this.delayTimer.cancel();
		return null;
	}

	protected void onLoadFinished(Void result) {
		this.fragment.setListAdapter(this.fragment.listAdapter);
		this.fragment.listAdapter.notifyDataSetChanged();
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected Object doInBackground(Object[] params) {
		// The array given to execute must be a Void[] for this cast to succeed, as loadDirectory's
		// new Void[0] is.
		return loadEntries((Void[]) params);
	}

	protected void onPostExecute(Object result) {
		onLoadFinished((Void) result);
	}

	protected void onPreExecute() {
		this.progressDialog = new ProgressDialog(fragment.getActivity());
		this.progressDialog.setTitle(AppStrings.getInstance().scanTitle);
		this.progressDialog.setMessage(AppStrings.getInstance().scanMessage);
		this.delayTimer.start();
	}
}
