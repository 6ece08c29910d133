/*
 * Lists DatedItem rows, with the date in the first text view and the remark in the second. Each
 * row is reused through a ColoredTextHolder kept in the view's tag. Row 0 takes its text color
 * from a color resource and every later row is gray.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.model.DatedItem;
import cn.garvanor.express.user.util.TitleBarHelper;

public class ColoredTextAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private Context context;
	
	/**
	 * Every element must be a DatedItem, or the casts in getView throw ClassCastException.
	 */
	private List items;

	public ColoredTextAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// The inflater is obtained once from the context and reused for every new row.
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColoredTextHolder holder;
		if (convertView == null) {
			holder = new ColoredTextHolder(this);
			convertView = inflater.inflate(2130903086,
					null);
			holder.rootLayout = (LinearLayout) convertView
					.findViewById(R.id.coloredTextItem);
			holder.firstTextView = (TextView) convertView
					.findViewById(R.id.coloredTextFirstTextView);
			holder.secondTextView = (TextView) convertView
					.findViewById(R.id.coloredTextSecondTextView);
			TitleBarHelper.adaptChildren(holder.rootLayout);
			convertView.setTag(holder);
		} else {
			holder = (ColoredTextHolder) convertView.getTag();
		}
		holder.firstTextView.setText(((DatedItem) items.get(position))
				.getDate());
		holder.secondTextView.setText(((DatedItem) items.get(position))
				.getRemark());
		// only the first row is highlighted
		if (position != 0) {
			// Both branches set both text colors, because a view recycled from row 0 would
			// otherwise keep its highlight color on a later row.
			holder.firstTextView.setTextColor(Color.GRAY);
			holder.secondTextView.setTextColor(Color.GRAY);
		} else {
			// The color resource is resolved through Resources.getColor on each bind, once for
			// each of the two text views.
			holder.firstTextView.setTextColor(context.getResources().getColor(
					2131165188));
			holder.secondTextView.setTextColor(context.getResources().getColor(
					2131165188));
		}

		return convertView;
	}
}
