/*
 * On confirm, deletes the selected express code from the local express table, reloads the history
 * list, and redraws the history adapter.
 */
package cn.garvanor.express.user.base.activity;

import java.util.ArrayList;

import cn.garvanor.express.user.base.AddressActionCallback;

class ExpressCodeLoadCallback implements AddressActionCallback {
    final SearchExpressCodeActivity activity;

    ExpressCodeLoadCallback(SearchExpressCodeActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onConfirm() {
        activity.localDataStore.deleteRecord(activity.selectedExpressCode, "express");

        activity.historyRecords = activity.localDataStore.listExpresses();

        // A null reload becomes an empty list, so the adapter always gets a list, even after the
        // last record is deleted.
        if (activity.historyRecords == null) {
            activity.historyRecords = new ArrayList();
        }

        activity.historyAdapter.setItems(activity.historyRecords);

        activity.historyAdapter.notifyDataSetChanged();
    }
}
