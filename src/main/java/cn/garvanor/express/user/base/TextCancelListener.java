/*
 * Click handler used by showMessageDialog that only dismisses the dialog, without any callback.
 */
package cn.garvanor.express.user.base;

import android.app.Dialog;
import android.view.View;

class TextCancelListener implements View.OnClickListener {
    final BaseActivity activity;
    private final Dialog dialog;

    TextCancelListener(BaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
