/*
 * Callback run when the user cancels a dialog or the APK download.
 */
package cn.garvanor.express.user.base;

public interface ApiListener {
    public void onCancel();
}
