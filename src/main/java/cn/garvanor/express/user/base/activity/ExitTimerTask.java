/*
 * Clears HomeActivity's static isExitPending flag when the timer fires. A TimerTask runs on the
 * Timer's own thread, not the UI thread, so this run touches only that static flag.
 */
package cn.garvanor.express.user.base.activity;

import java.util.TimerTask;

class ExitTimerTask extends TimerTask {
    final HomeActivity activity;

    ExitTimerTask(HomeActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void run() {
        HomeActivity.isExitPending = false;
    }
}
