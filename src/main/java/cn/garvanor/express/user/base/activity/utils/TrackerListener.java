/*
 * Listener interface with three callbacks that take no arguments and return nothing.
 */
package cn.garvanor.express.user.base.activity.utils;

/**
 * 下单过程的监听：开始下单、取消、成功
 */
public interface TrackerListener {

	void onStartOrder();

	void onCancel();

	void onSuccess();

}
