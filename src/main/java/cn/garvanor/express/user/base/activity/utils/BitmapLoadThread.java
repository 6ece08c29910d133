/*
 * Downloads the bitmap for one URL on a background thread, stores it in the owner's cache as a
 * soft reference, and posts it as message 0 to the given handler, which delivers it on the
 * handler's thread.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class BitmapLoadThread extends Thread {

	final AsyncImageLoader owner;
    private final String url;
    private final Handler handler;

    BitmapLoadThread(AsyncImageLoader owner, String url, Handler handler) {
        super();
        this.owner = owner;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = AsyncImageLoader.downloadBitmap(url);
        // The cache entry is written before the message is sent, so a callback that reads the
        // cache finds it.
        owner.cache.put(url, new SoftReference(bitmap));

        Message message = handler.obtainMessage(0, bitmap);
        handler.sendMessage(message);
    }
}
