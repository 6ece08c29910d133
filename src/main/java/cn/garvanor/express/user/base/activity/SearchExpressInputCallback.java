/*
 * Parses a JSON array of candidate company codes returned for a tracking number. It matches each
 * comCode to a company name in the activity's companies list and builds Contact suggestions for
 * the list adapter. When exactly one suggestion results, it also opens the result screen with that
 * contact. Any exception toasts a no-data message, and the progress dialog is dismissed
 * afterwards.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.garvanor.express.user.model.Contact;
import cn.garvanor.express.user.model.KeyValue;
import cn.garvanor.express.user.core.http.api.task.TextCallback;
import cn.garvanor.express.user.util.DialogUtils;

class SearchExpressInputCallback implements TextCallback {
    final SearchExpressInputActivity activity;

    SearchExpressInputCallback(SearchExpressInputActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onTextReceived(String text) {
        JSONArray jsonArray;
        
        try {
            jsonArray = new JSONArray(text);

            ArrayList companyCodes = new ArrayList();

            // getString throws if an item has no comCode, and that sends the whole reply to the
            // catch below.
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject item = jsonArray.getJSONObject(i);
                String companyCode = item.getString("comCode");

                companyCodes.add(companyCode);
            }

            // The fresh list is assigned only after the whole array has parsed, so a parse failure
            // leaves the previous suggestions in place.
            activity.suggestions = new ArrayList();

            for (int codeIndex = 0; codeIndex < companyCodes.size(); ++codeIndex) {
                String code = (String) companyCodes.get(codeIndex);

                // A linear search lets the first company with an equal key win, and the break ends
                // the scan. A code with no match adds nothing, so there can be fewer suggestions
                // than array items, and repeated codes give repeated rows.
                for (int companyIndex = 0; companyIndex < activity.companies.size(); ++companyIndex) {
                    if (code.equals(((KeyValue) activity.companies.get(companyIndex)).getKey())) {
                        Contact contact = new Contact();

                        String companyName = ((KeyValue) activity.companies.get(companyIndex)).getValue();

                        contact.setCompanyCode(code);
                        contact.setCompanyName(companyName);
                        contact.setTrackingNumber(activity.trackingNumber);
                        activity.suggestions.add(contact);

                        break;
                    }
                }
            }

            // Zero matches also take this branch, which shows an empty list with no message.
            if (activity.suggestions.size() != 1) {
                activity.suggestAdapter.setItems(activity.suggestions);

                activity.suggestAdapter.notifyDataSetChanged();
            } else {
                // The list shows this one match too, so a row tapped after coming back opens it.
                activity.suggestAdapter.setItems(activity.suggestions);
                activity.suggestAdapter.notifyDataSetChanged();
                Contact contact = (Contact) activity.suggestions.get(0);

                Intent intent = new Intent();
                intent.setClass(activity.getApplicationContext(), SearchExpressResultActivity.class);
                intent.putExtra("searchCodeInfo", contact);

                activity.startActivityClearTop(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "无您要查询的单号数据", Toast.LENGTH_SHORT).show();
        }

        DialogUtils.dismissProgress();
    }
}
