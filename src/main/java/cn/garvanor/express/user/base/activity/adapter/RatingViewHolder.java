/*
 * Holds the child views of one CourierListAdapter row, found once at inflation, so a recycled row
 * is rebound by setting values only; owner is the creating adapter.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * the utility class for list view holder
 * 
 * 
 */
class RatingViewHolder {
	
	final CourierListAdapter owner;
	RatingViewHolder(CourierListAdapter owner) {
		this.owner = owner; 
	}
	
	LinearLayout container;
	TextView title;
	TextView address;
	TextView distanceLabel;
	TextView distance;
	RatingBar rating;
	ImageView picture;
}
