/*
 * Caches the root layout, title and subtitle views of a TitleSubtitleAdapter row so a recycled
 * view skips the findViewById calls.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class TitleSubtitleHolder {
	
	LinearLayout rootLayout;
	TextView titleView;
	TextView subtitleView;
	final TitleSubtitleAdapter adapter;

	TitleSubtitleHolder(TitleSubtitleAdapter adapter) {
		this.adapter = adapter;
	}
}
