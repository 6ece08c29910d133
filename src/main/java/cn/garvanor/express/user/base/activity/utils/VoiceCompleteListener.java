/*
 * Logs the end of playback and posts message 100 to the caller's handler when
 * OrderDispatcher.playVoice finishes voice.amr. It sends the same message as
 * SimpleCompleteListener, so the handler can't tell which clip ended.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.media.MediaPlayer;
import android.os.Handler;

import cn.garvanor.express.user.util.AppLog;

class VoiceCompleteListener  implements MediaPlayer.OnCompletionListener{

	final OrderDispatcher owner;
	private final Handler handler;
	
	VoiceCompleteListener(OrderDispatcher owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		AppLog.logDebug("播放结束！");
		handler.sendEmptyMessage(100);
	}

}
