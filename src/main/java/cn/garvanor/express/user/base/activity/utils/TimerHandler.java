/*
 * Handles PressHoldHelper's timer messages on the thread that created the helper: message 0 stops
 * a recording that reached the maximum length, and message 1 refreshes the volume image.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {

	final PressHoldHelper owner;

	TimerHandler(PressHoldHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// maximum length reached
			if (PressHoldHelper.state == PressHoldHelper.STATE_RECORDING) {
				PressHoldHelper.state = PressHoldHelper.STATE_STOPPED;
				owner.recorder.stopRecording();
				owner.amplitude = 0;
				// The 1 here is the same limit as minSeconds in stopRecording.
				if (owner.seconds < 1) {
					owner.showTooShortToast();
					PressHoldHelper.state = PressHoldHelper.STATE_IDLE;
				}

			}
			break;
		case 1:
			// volume changed
			owner.updateVolumeImage();
			break;
		}
	}

}
