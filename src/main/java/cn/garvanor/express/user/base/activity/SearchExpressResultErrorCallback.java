/*
 * Handles the text the user enters. When it is not empty, the screen swaps the status layout for
 * the reason layout, fills the reason, company and number views, and saves the text as the express
 * description for saveStatus.
 */
package cn.garvanor.express.user.base.activity;

import android.view.View;

import cn.garvanor.express.user.base.InputCallback;
import cn.garvanor.express.user.util.DialogUtils;

class SearchExpressResultErrorCallback implements InputCallback {
    final SearchExpressResultActivity activity;

    SearchExpressResultErrorCallback(SearchExpressResultActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onInput(String input) {
        // Input that DialogUtils.isEmpty rejects changes nothing, neither the views nor the stored
        // description.
        if (!DialogUtils.isEmpty(input)) {
            activity.reasonLayout.setVisibility(View.VISIBLE);
            activity.statusLayout.setVisibility(View.GONE);

            activity.reasonText.setText(input);
            activity.companyNameText.setText(activity.companyName);
            activity.numberText.setText(activity.postNumber);

            // saveStatus is turned into text for the key, for example 5 becomes "5".
            activity.database.updateExpressDescription(activity.saveStatus + "", input);
        }
    }
}
