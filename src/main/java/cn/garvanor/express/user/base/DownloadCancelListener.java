/*
 * Cancel button of the download dialog: it notifies the optional ApiListener, flags the activity
 * so DownloadThread stops, and closes the progress dialog.
 */
package cn.garvanor.express.user.base;

import android.view.View;

class DownloadCancelListener implements View.OnClickListener {
    final BaseActivity activity;
    private final ApiListener callback;

    DownloadCancelListener(BaseActivity activity, ApiListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if(callback != null) {
            callback.onCancel();
        }
        // The worker thread checks this flag after each chunk it writes.
        activity.cancelled = true;
        activity.downloadDialog.dismiss();
    }
}
