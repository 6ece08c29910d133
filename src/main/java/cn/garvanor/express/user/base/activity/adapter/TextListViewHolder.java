package cn.garvanor.express.user.base.activity.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * the utility class for list view holder
 * 
 * 
 */
class TextListViewHolder {
	
	/**
	 * Caches the container and label of one address row.
	 */
	final AddressAdapter owner;
	TextListViewHolder(AddressAdapter owner) {
		this.owner = owner;
	}
	
	LinearLayout container;
	TextView label;
}
