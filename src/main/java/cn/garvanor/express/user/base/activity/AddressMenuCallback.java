/*
 * Deletes the pending address when the user confirms, reloads the matching address table into the
 * activity's list, and refreshes the adapter so the row disappears.
 */
package cn.garvanor.express.user.base.activity;

import java.util.ArrayList;

import cn.garvanor.express.user.base.AddressActionCallback;

class AddressMenuCallback implements AddressActionCallback {
    final InputAddressActivity activity;

    AddressMenuCallback(InputAddressActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onConfirm() {
        // A homeFlag of 2 picks the recipient table. Any other value picks the sender table.
        if (activity.homeFlag == 2) {
            activity.addressStore.deleteRecord(activity.pendingAddress, "address_recipient");

            activity.addresses = activity.addressStore.listRecipientAddresses();
        } else {
            activity.addressStore.deleteRecord(activity.pendingAddress, "address_sender");

            activity.addresses = activity.addressStore.listSenderAddresses();
        }

        // A null reload becomes an empty list, so the adapter never receives null. In that case
        // the background resource is cleared with 0; otherwise a fixed resource is set.
        if (activity.addresses == null) {
            activity.addresses = new ArrayList();

            activity.listLayout.setBackgroundResource(0);
        } else {
            activity.listLayout.setBackgroundResource(2130837632);
        }

        activity.addressAdapter.setItems(activity.addresses);

        activity.addressAdapter.notifyDataSetChanged();
    }
}
