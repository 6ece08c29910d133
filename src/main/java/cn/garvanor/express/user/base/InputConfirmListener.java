/*
 * Confirm button of the input dialog: it reads the EditText, trims the text and passes it to the
 * callback, then closes the dialog.
 */
package cn.garvanor.express.user.base;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class InputConfirmListener implements View.OnClickListener {
    final BaseActivity activity;
    private final InputCallback callback;
    private final EditText input;
    private final Dialog dialog;

    InputConfirmListener(BaseActivity activity, InputCallback callback, EditText input, Dialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(callback != null) {
            // Surrounding whitespace is removed, so an input of only spaces arrives as an empty
            // string.
            String inputValue = input.getText().toString().trim();
            callback.onInput(inputValue);
        }
        dialog.dismiss();
    }
}
