/*
 * Shows ExpressRecord titles, one per row in a single text view. Each row is inflated once and
 * then rebound through a SimpleTextHolder kept as the view's tag.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.model.ExpressRecord;
import cn.garvanor.express.user.util.TitleBarHelper;

public class SimpleTextAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private Context context;
	
	/**
	 * Every element must be an ExpressRecord. With no setter, this reference is fixed once
	 * constructed, though the caller can still change the list's contents.
	 */
	private List items;

	public SimpleTextAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
		SimpleTextHolder holder;
		// A null convertView means there is no recycled row to reuse. A reused view's tag is
		// always a holder set in this branch.
		if (convertView == null) {
			holder = new SimpleTextHolder(this);
			convertView = inflater.inflate(2130903089,
					null);
			holder.rootLayout = (LinearLayout) convertView
					.findViewById(R.id.appText);
			holder.textView = (TextView) convertView
					.findViewById(R.id.appTextView);
			TitleBarHelper.adaptChildren(holder.rootLayout);
			convertView.setTag(holder);
		} else {
			holder = (SimpleTextHolder) convertView.getTag();
		}

		holder.textView.setText(((ExpressRecord) items.get(position))
				.getTitle());

		return convertView;
	}
}
