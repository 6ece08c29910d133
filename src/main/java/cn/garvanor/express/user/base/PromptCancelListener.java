/*
 * Cancel button of the non-cancelable prompt dialog: it notifies the optional ApiListener, then
 * dismisses the dialog.
 */
package cn.garvanor.express.user.base;

import android.app.Dialog;
import android.view.View;

class PromptCancelListener implements View.OnClickListener {
    final BaseActivity activity;
    private final ApiListener callback;
    private final Dialog dialog;

    PromptCancelListener(BaseActivity activity, ApiListener callback, Dialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With no listener, the click only closes the dialog.
        if(callback != null) {
            callback.onCancel();
        }
        dialog.dismiss();
    }
}
