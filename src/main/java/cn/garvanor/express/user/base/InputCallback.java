/*
 * Receives the trimmed text entered in BaseActivity's input dialog.
 */
package cn.garvanor.express.user.base;

public interface InputCallback {
    void onInput(String inputValue);
}
