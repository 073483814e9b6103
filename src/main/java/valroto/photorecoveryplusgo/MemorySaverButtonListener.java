/*
 * Click handler for the memory saver button. It opens RecoveryUtil's confirm dialog with the
 * memory saver title and message and the shared positive and neutral button labels.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

class MemorySaverButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	MemorySaverButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		// The argument order matches FileHiderButtonListener: title, message, positive label,
		// title again, neutral label, null.
		RecoveryUtil.getInstance().showConfirmDialog(AppStrings.getInstance().memorySaverTitle, AppStrings.getInstance().memorySaverMessage, AppStrings.getInstance().positiveButton, AppStrings.getInstance().memorySaverTitle, AppStrings.getInstance().neutralButton, null);
	}
	
}
