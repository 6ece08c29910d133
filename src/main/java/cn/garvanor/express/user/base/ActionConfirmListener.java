/*
 * Click handler for the confirm button of showConfirmCancelDialog: it calls onConfirm on the
 * optional callback, then closes the dialog.
 */
package cn.garvanor.express.user.base;

import android.app.Dialog;
import android.view.View;

class ActionConfirmListener implements View.OnClickListener {
    final BaseActivity activity;
    private final AddressActionCallback callback;
    private final Dialog dialog;

    ActionConfirmListener(BaseActivity activity, AddressActionCallback callback, Dialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This is skipped when no callback was given, so a null callback just closes the dialog.
        if(callback != null) {
            callback.onConfirm();
        }
        dialog.dismiss();
    }
}
