package valroto.photorecoveryplusgo;

import android.view.View;

class AudioBinButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	AudioBinButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		// Host is kept but unused; AppManager opens the audio bin.
		AppManager.getInstance().openBinAudio();
	}
	
}
