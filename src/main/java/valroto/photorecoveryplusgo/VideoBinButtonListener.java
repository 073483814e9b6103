package valroto.photorecoveryplusgo;

import android.view.View;

class VideoBinButtonListener implements View.OnClickListener {
	
	final RecommendFragment host;
	
	VideoBinButtonListener(RecommendFragment host) {
		this.host = host;
	}
	
	public void onClick(View v) {
		// Host is kept but unused; RecoveryUtil opens the video bin.
		RecoveryUtil.getInstance().openBinVideos();
	}
	
}
