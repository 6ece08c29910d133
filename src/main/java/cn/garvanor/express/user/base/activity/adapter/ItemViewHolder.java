/*
 * Holds a BadgeMenuAdapter row's container, title, subtitle and icon views, plus the adapter that
 * created it.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	
	final BadgeMenuAdapter owner;
	ItemViewHolder(BadgeMenuAdapter owner) {
		this.owner = owner;
	}

	LinearLayout container;
	TextView title;
	TextView subtitle;
	ImageView icon;
}
