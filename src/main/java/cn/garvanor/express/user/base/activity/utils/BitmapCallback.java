/*
 * Callback that receives a loaded bitmap together with the URL it came from.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.graphics.Bitmap;

public  interface BitmapCallback {

	abstract void onBitmapLoaded(Bitmap bitmap, String url);
}
