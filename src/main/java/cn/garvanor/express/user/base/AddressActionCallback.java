/*
 * Callback run when the user confirms one of BaseActivity's dialogs.
 */
package cn.garvanor.express.user.base;

public interface AddressActionCallback {
    public void onConfirm();
}
