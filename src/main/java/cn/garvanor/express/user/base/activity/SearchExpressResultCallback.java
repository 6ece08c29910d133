package cn.garvanor.express.user.base.activity;

import android.widget.Toast;

import org.json.JSONException;

import cn.garvanor.express.user.core.http.api.task.TextCallback;
import cn.garvanor.express.user.util.DialogUtils;

class SearchExpressResultCallback implements TextCallback {
    final SearchExpressResultActivity activity;

    SearchExpressResultCallback(SearchExpressResultActivity activitytmp) {
        activity = activitytmp;
    }

    /**
     * A JSONException from parsing is told to the user and closes the screen, as an error status
     * does. The progress dialog is dismissed either way.
     */
    @Override
    public void onTextReceived(String response) {
        try {
            activity.parseResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "无您要查询的单号数据", Toast.LENGTH_SHORT).show();
            activity.finish();
        }

        DialogUtils.dismissProgress();
    }
}
