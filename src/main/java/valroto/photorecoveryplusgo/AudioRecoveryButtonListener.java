/*
 * Click handler for the audio recovery button; each click only asks the RecoveryUtil singleton to
 * show its second help screen.
 */
package valroto.photorecoveryplusgo;

import android.view.View;

class AudioRecoveryButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	AudioRecoveryButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		RecoveryUtil.getInstance().showSecondHelp();
	}
	
}
