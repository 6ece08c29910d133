package cn.garvanor.express.user.base.activity;

import android.media.MediaPlayer;

/**
 * When the beep has finished playing, rewind it.
 */
final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

	final MipcaCaptureActivity activity;
	
	BeepCompletionListener(final MipcaCaptureActivity activity) {
		this.activity = activity;
	}
	
	public void onCompletion(MediaPlayer player) {
		// Rewinding to 0 makes the next start play the beep from its beginning.
		player.seekTo(0);
	}
	
}
