package valroto.photorecoveryplusgo;

import android.view.View;

class AudioBinButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	AudioBinButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		// Host is kept but unused; RecoveryUtil opens the audio bin.
		RecoveryUtil.getInstance().openBinAudio();
	}
	
}
