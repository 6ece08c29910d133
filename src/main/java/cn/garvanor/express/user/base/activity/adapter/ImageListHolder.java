/*
 * Caches the layout, title and image views of an ExpressListAdapter row, kept in the row's tag for
 * reuse when the view is recycled.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ImageListHolder {
	
	LinearLayout rootLayout;
	TextView titleView;
	ImageView imageView;
	final ExpressListAdapter adapter;

	ImageListHolder(ExpressListAdapter adapter) {
		this.adapter = adapter;
	}
}
