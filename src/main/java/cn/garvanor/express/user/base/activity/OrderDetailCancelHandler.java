/*
 * Stops the activity's loading animation when message 100 arrives and ignores every other code.
 * The sender of message 100 therefore decides when the animation ends.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Handler;
import android.os.Message;

class OrderDetailCancelHandler extends Handler {
    final OrderDetailUserCancelActivity activity;

    OrderDetailCancelHandler(OrderDetailUserCancelActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 100:
                activity.loadingAnimation.stop();

                break;
        }
    }
}
