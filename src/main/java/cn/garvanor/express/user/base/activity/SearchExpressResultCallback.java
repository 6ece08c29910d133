package cn.garvanor.express.user.base.activity;

import org.json.JSONException;

import cn.garvanor.express.user.core.http.api.task.TextCallback;
import cn.garvanor.express.user.util.DialogUtils;

class SearchExpressResultCallback implements TextCallback {
    final SearchExpressResultActivity activity;

    SearchExpressResultCallback(SearchExpressResultActivity activitytmp) {
        activity = activitytmp;
    }

    /**
     * A JSONException from parsing is only logged, and the progress dialog is dismissed either
     * way.
     */
    @Override
    public void onTextReceived(String response) {
        try {
            activity.parseResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DialogUtils.dismissProgress();
    }
}
