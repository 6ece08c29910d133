/*
 * HTTP callback for LoginActivity that ignores any reply, null included, so a request can be sent
 * without reacting to its result.
 */
package cn.garvanor.express.user.base.activity;

import cn.garvanor.express.user.core.http.api.task.HttpCallback;

/**
 * EmptyResultCallback - 空的回调
 * 
 */
final class EmptyResultCallback implements HttpCallback {

final LoginActivity activity;
	
	EmptyResultCallback(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonReceived(final Object responseObject) {
		// Do nothing
	}
}
