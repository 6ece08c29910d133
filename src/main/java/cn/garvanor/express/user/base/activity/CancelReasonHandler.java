/*
 * Switches the cancel-reason screen between typed reasons and reasons picked from a list, driven
 * by message codes posted to this handler.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CancelReasonHandler extends Handler {
    final CancelOrderReasonActivity activity;

    CancelReasonHandler(CancelOrderReasonActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Code 1 shows the input and enables custom text. Code 2 hides the input and copies the
        // adapter's selected item into reasonText. Any other code does nothing.
        switch (msg.what) {
            case 1:
                activity.reasonInput.setVisibility(View.VISIBLE);
                activity.customReasonEnabled = true;

                break;
            case 2:
                activity.reasonInput.setVisibility(View.GONE);
                activity.customReasonEnabled = false;

                activity.reasonText = activity.reasonAdapter.getSelectedItem();
        }
    }
}
