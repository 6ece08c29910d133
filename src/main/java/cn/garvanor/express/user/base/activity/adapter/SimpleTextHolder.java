/*
 * Caches the root layout and text view of a SimpleTextAdapter row for reuse through the view's
 * tag.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class SimpleTextHolder {
	
	LinearLayout rootLayout;
	TextView textView;
	final SimpleTextAdapter adapter;

	SimpleTextHolder(SimpleTextAdapter adapter) {
		this.adapter = adapter;
	}
}
