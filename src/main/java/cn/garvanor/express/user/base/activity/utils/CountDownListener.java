/*
 * Receives the whole seconds left, and the finish event, from SmsCountDownTimer.
 */
package cn.garvanor.express.user.base.activity.utils;

public  interface CountDownListener {

	abstract void  onTick(long secondsRemaining);
	abstract void  onFinish();
}
