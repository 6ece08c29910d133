/*
 * Adapts CountDownTimer to CountDownListener and turns milliseconds left into whole seconds by
 * integer division, so 59,800 ms is reported as 59.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.os.CountDownTimer;

public class SmsCountDownTimer extends CountDownTimer {

	private CountDownListener callback;
	public SmsCountDownTimer(long millisInFuture, long countDownInterval,
			CountDownListener callback) {
		super(millisInFuture, countDownInterval);
		this.callback=callback;
	}
	@Override
	public void  onFinish() {
		callback.onFinish();
	}
	@Override
	public void  onTick(long millisUntilFinished) {
		callback.onTick(millisUntilFinished / 1000);
	}

}
