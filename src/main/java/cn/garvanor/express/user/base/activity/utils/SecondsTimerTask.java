/*
 * Timer loop for one recording. Every 200 ms it adds 0.2 to seconds, samples the recorder's
 * amplitude and posts message 1; at maxSeconds (60) it posts message 0 so TimerHandler stops the
 * recording. The loop ends when state leaves recording.
 */
package cn.garvanor.express.user.base.activity.utils;

class SecondsTimerTask implements Runnable {

	final PressHoldHelper owner;

	SecondsTimerTask(PressHoldHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.seconds = 0;
		while (PressHoldHelper.state == PressHoldHelper.STATE_RECORDING) {
			if (owner.seconds >= PressHoldHelper.maxSeconds&&PressHoldHelper.maxSeconds!=0) {
				// maximum length reached
				owner.handler
						.sendEmptyMessage(0);
				// Skips the sleep and posts message 0 again until TimerHandler moves state off
				// recording, which ends the loop.
				continue;
			}
			try {
				Thread.sleep(200);
				owner.seconds += .2;
				// Checked again after the sleep because the recording may have stopped meanwhile,
				// and a released MediaRecorder can't be sampled.
				if (PressHoldHelper.state == PressHoldHelper.STATE_RECORDING) {
					owner.amplitude = owner.recorder.getAmplitude();
					// volume changed
					owner.handler
							.sendEmptyMessage(1);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}
}
