/*
 * Handler tied to an OrderCompleteActivity that stops the activity's loadingAnimation when a
 * message with what equal to 100 arrives, and ignores every other code.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息 100 时停止加载动画
 */
class OrderCompleteHandler extends Handler {

	final OrderCompleteActivity activity;

	OrderCompleteHandler(OrderCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100: {
			activity.loadingAnimation.stop();
		}
			break;
		default:
			break;
		}
	}
}
