/*
 * Confirm button of the prompt dialog: it runs the optional onConfirm callback, then dismisses the
 * dialog.
 */
package cn.garvanor.express.user.base;

import android.app.Dialog;
import android.view.View;

class PromptConfirmListener implements View.OnClickListener {
    final BaseActivity activity;
    private final AddressActionCallback callback;
    private final Dialog dialog;

    PromptConfirmListener(BaseActivity activity, AddressActionCallback callback, Dialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null callback just closes the dialog.
        if(callback != null) {
            callback.onConfirm();
        }
        dialog.dismiss();
    }
}
