/*
 * Saves the sound switch state to shared storage on every toggle and logs it first. No other
 * setting or view is touched.
 */
package cn.garvanor.express.user.base.activity;

import android.widget.CompoundButton;

import cn.garvanor.express.user.util.AppLog;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SoundSwitchListener(SettingActivity activitytmp) {
        activity = activitytmp;
    }

    @Override
    public void onCheckedChanged(CompoundButton chBtn, boolean isChecked) {
        AppLog.logDebug("mChBSoundOnOff = " + isChecked);

        activity.sharedHelper.setSoundOnOff(isChecked);
    }
}
