/*
 * Holds the container, radio button and label of one CancelReasonAdapter row; the adapter creates
 * a new one for every row it binds.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * the utility class for list view holder
 * 
 * 
 */
class RadioViewHolder {
	
	final CancelReasonAdapter owner;
	RadioViewHolder(CancelReasonAdapter owner) {
		this.owner = owner;
	}
	
	LinearLayout container;
	RadioButton radio;
	TextView label;
}
