/*
 * Handler tied to an OrderDetailTimeOutActivity. When a message with what equal to 100 arrives, it
 * stops the activity's voiceAnimation. Any other code reaches the default branch and does nothing.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息 100 时停止语音动画
 */
class OrderDetailTimeOutHandler extends Handler {

    final OrderDetailTimeOutActivity activity;

    OrderDetailTimeOutHandler(OrderDetailTimeOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100: {
                activity.voiceAnimation.stop();
                break;
            }
            default:
                break;
        }
    }
}
