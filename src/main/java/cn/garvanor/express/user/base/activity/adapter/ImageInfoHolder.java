/*
 * Caches the views of one SearchHistoryAdapter row. It is stored as the row's tag so that a
 * recycled view is rebound without repeating findViewById.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ImageInfoHolder {
	
	LinearLayout rootLayout;
	ImageView iconView;
	TextView nameView;
	TextView subtitleView;
	TextView titleView;
	TextView dateView;
	ImageView badgeImage;
	final SearchHistoryAdapter adapter;

	ImageInfoHolder(SearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
