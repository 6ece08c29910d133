/*
 * Toggles the complaint screen between a free-text reason and a reason chosen from the adapter,
 * according to the code of each posted message.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ComplaintHandler extends Handler {
    final ComplaintActivity activity;

    ComplaintHandler(ComplaintActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Code 1 shows the input and sets customReasonEnabled. Code 2 hides it, takes the
        // adapter's selected item as reasonText and clears the flag. Other codes are ignored.
        switch (msg.what) {
            case 1:
                activity.reasonInput.setVisibility(View.VISIBLE);
                activity.customReasonEnabled = true;

                break;
            case 2:
                activity.reasonInput.setVisibility(View.GONE);

                activity.reasonText = activity.reasonAdapter.getSelectedItem();
                activity.customReasonEnabled = false;
        }
    }
}
