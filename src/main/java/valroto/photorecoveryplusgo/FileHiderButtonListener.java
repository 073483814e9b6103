/*
 * Click handler for the file hider button. It opens RecoveryUtil's confirm dialog with the file
 * hider title and message and the shared positive and neutral labels.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

class FileHiderButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	FileHiderButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		// The file hider title is passed twice, as the first and fourth arguments, and the last
		// argument is null.
		RecoveryUtil.getInstance().showConfirmDialog(AppStrings.getInstance().fileHiderTitle, AppStrings.getInstance().fileHiderMessage, AppStrings.getInstance().positiveButton, AppStrings.getInstance().fileHiderTitle, AppStrings.getInstance().neutralButton, null);
	}
	
}
