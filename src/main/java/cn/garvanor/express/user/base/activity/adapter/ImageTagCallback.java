/*
 * Receives a loaded bitmap and places it into the image view, within the adapter's ListView, whose
 * tag equals the uri given at construction.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.garvanor.express.user.base.activity.utils.BitmapCallback;

class ImageTagCallback implements BitmapCallback {
	
	final ExpressListAdapter adapter;
	
	/**
	 * The uri at request time. findViewWithTag matches by equals, so a row rebound to another uri
	 * since the request gets no bitmap.
	 */
	private final String imageTag;
	
	ImageTagCallback(ExpressListAdapter adapter, String imageTag) {
		this.adapter = adapter;
		this.imageTag = imageTag;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String uri) {
		// only set the bitmap if a visible row still carries this tag
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(this.imageTag);
		if(imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
