/*
 * Keeps one ExpressDetailAdapter row's child views so a recycled row can be rebound without
 * repeated findViewById lookups; owner is the creating adapter.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * the utility class for list view holder
 * 
 * 
 */
class ImageViewHolder {
	
	final ExpressDetailAdapter owner;
	ImageViewHolder(ExpressDetailAdapter owner) {
		this.owner = owner;
	}
	
	LinearLayout container;
	ImageView image;
	TextView title;
	TextView subtitle;
	TextView detail;
}
