/*
 * Click handler for the cancel button of showConfirmCancelDialog: it notifies the optional
 * ApiListener, then dismisses the dialog.
 */
package cn.garvanor.express.user.base;

import android.app.Dialog;
import android.view.View;

class ActionCancelListener implements View.OnClickListener {
    final BaseActivity activity;
    private final ApiListener callback;
    private final Dialog dialog;

    ActionCancelListener(BaseActivity activity, ApiListener callback, Dialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null callback is allowed, and the dialog is dismissed either way.
        if(callback != null) {
            callback.onCancel();
        }
        dialog.dismiss();
    }
}
