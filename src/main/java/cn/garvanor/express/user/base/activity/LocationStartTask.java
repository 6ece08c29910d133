/*
 * Starts LocationIntentService with an explicit intent, using HomeActivity as the context, each
 * time it is run.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;

import cn.garvanor.express.user.base.activity.utils.LocationIntentService;

class LocationStartTask implements Runnable {
    final HomeActivity activity;

    LocationStartTask(HomeActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void run() {
        activity.startService(new Intent(activity, LocationIntentService.class));
    }
}
