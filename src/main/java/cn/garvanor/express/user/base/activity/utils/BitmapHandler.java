/*
 * Hands a bitmap posted by BitmapLoadThread to a BitmapCallback, pairing it with the URL captured
 * at construction. The no-argument Handler constructor binds it to the creating thread's looper,
 * so the callback runs on that thread.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapHandler extends Handler {
	
	final AsyncImageLoader owner;
	private final BitmapCallback callback;
	private final String url;
	
	BitmapHandler(AsyncImageLoader owner, BitmapCallback callback,
			String url) {
		super();
		this.owner = owner;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message message) {
		callback.onBitmapLoaded((Bitmap) message.obj, url);
	}
	
}
