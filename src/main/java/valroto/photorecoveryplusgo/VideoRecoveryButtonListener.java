package valroto.photorecoveryplusgo;

import android.view.View;

class VideoRecoveryButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	VideoRecoveryButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		// Host is kept but unused; RecoveryUtil opens the video screen.
		RecoveryUtil.getInstance().openVrScreen();
	}
	
}
