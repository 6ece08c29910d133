/*
 * Caches a row's layout and two text views so ColoredTextAdapter can rebind a recycled row without
 * calling findViewById again.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ColoredTextHolder {
	
	LinearLayout rootLayout;
	TextView firstTextView;
	TextView secondTextView;
	final ColoredTextAdapter adapter;

	ColoredTextHolder(ColoredTextAdapter adapter) {
		this.adapter = adapter;
	}
}
