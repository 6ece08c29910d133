/*
 * Rows are inflated once and rebound through a TitleSubtitleHolder stored in the view tag. Only
 * the two texts change per bind, so no visibility or color needs resetting.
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
import cn.garvanor.express.user.model.Contact;
import cn.garvanor.express.user.util.TitleBarHelper;

/**
 * Binds Contact rows with the company name as the title and the number as the subtitle. Every element of
 * items must be a Contact.
 */
public class TitleSubtitleAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private Context context;
	
	/**
	 * Replaced wholesale by setItems; getCount and getItem always read the current reference.
	 */
	private List items;

	public TitleSubtitleAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the ListView shows the new list only after the caller
	 * notifies it or the rows rebind.
	 */
	public void setItems(List items) {
		this.items = items;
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
		TitleSubtitleHolder holder;
		// On a row's first bind, the layout is inflated, both text views are looked up once, and
		// they are kept in the tag for every later bind.
		if (convertView == null) {
			holder = new TitleSubtitleHolder(this);
			convertView = inflater.inflate(2130903084,
					null);
			holder.rootLayout = (LinearLayout) convertView
					.findViewById(R.id.titleSubtitleItem);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.titleSubtitleTitleView);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.titleSubtitleSubtitleView);
			TitleBarHelper.adaptChildren(holder.rootLayout);
			convertView.setTag(holder);
		} else {
			holder = (TitleSubtitleHolder) convertView.getTag();
		}

		// Both values are read from the same Contact on each bind. The position must be below
		// getCount, or items.get throws.
		holder.titleView.setText(((Contact) items.get(position)).getCompanyName());
		holder.subtitleView.setText(((Contact) items.get(position)).getTrackingNumber());

		return convertView;
	}
}
