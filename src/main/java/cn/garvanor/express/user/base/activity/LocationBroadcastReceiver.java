/*
 * Receives location broadcasts for HomeActivity. It shows the address, keeps the location on the
 * activity and saves its parts to shared storage for later requests.
 */
package cn.garvanor.express.user.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.model.LocationInfo;

class LocationBroadcastReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    LocationBroadcastReceiver(HomeActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this one action string is handled; any other intent is ignored.
        if (intent.getAction().equals("cn.garvanor.express.user.base.activity.utils.LocationIntentService")) {
            Bundle bundle = intent.getExtras();
            LocationInfo locationInfo = (LocationInfo)bundle.get("locationInfo");

            if (locationInfo != null) {
                // The text view is skipped while AppState.finished is set, but the location is
                // still kept and saved below.
                if (!AppState.finished) {
                    activity.senderAddressText.setText(locationInfo.getAddress());
                }

                activity.locationInfo = locationInfo;

                activity.sharedHelper.setProvince(locationInfo.getProvince());
                activity.sharedHelper.setCity(locationInfo.getCity());
                // The district is saved under the region key, which CourierListRefresher later
                // sends as region.
                activity.sharedHelper.setRegion(locationInfo.getDistrict());
                activity.sharedHelper.setAddress(locationInfo.getAddress());
                // Coordinates are stored as text through string concatenation, for example 116.4
                // becomes "116.4".
                activity.sharedHelper.setLongitude(locationInfo.getLongitude() + "");
                activity.sharedHelper.setLatitude(locationInfo.getLatitude() + "");
            }
        }
    }
}
