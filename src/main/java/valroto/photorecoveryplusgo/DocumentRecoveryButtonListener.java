/*
 * Click handler that only asks the RecoveryUtil singleton to show its first help screen;
 * RecommendFragment sets it on the document recovery button.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

class DocumentRecoveryButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	DocumentRecoveryButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		RecoveryUtil.getInstance().showFirstHelp();
	}
	
}
