/*
 * Caches the eight views of an OrderAdapter row, held as the row's tag so a recycled view is
 * rebound without new findViewById calls.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class OrderProgressHolder {

	LinearLayout rootLayout;
	TextView titleView;
	TextView statusView;
	LinearLayout progressLayout;
	TextView stateView;
	TextView dateView;
	ImageView checkImage;
	RatingBar ratingBar;
	final OrderAdapter adapter;

	OrderProgressHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}
}
