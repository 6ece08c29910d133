/*
 * Posts message 100 to the caller's handler when a named clip started by
 * OrderDispatcher.playVoiceFile finishes; owner is stored but not used.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.media.MediaPlayer;
import android.os.Handler;

class SimpleCompleteListener implements MediaPlayer.OnCompletionListener{

	final OrderDispatcher owner;
	private final Handler handler;

	SimpleCompleteListener(OrderDispatcher owner, Handler handler) {
		super();
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.sendEmptyMessage(100);
	}

}
