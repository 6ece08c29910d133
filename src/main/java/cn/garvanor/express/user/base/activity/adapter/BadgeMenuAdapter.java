/*
 * Supplies rows for a menu list where each IndexedLabel gives the row title and, through its
 * index, the icon's background resource. Each row is inflated once and then recycled, with an
 * ItemViewHolder stored as the view's tag. On every bind, rows at positions 0 and 1 read a count
 * from UserPrefs and show it as a subtitle. Every other row hides the subtitle.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.model.IndexedLabel;
import cn.garvanor.express.user.prefs.api.UserPrefs;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import cn.garvanor.express.user.util.TitleBarHelper;

public class BadgeMenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	/**
	 * Read on every bind of rows 0 and 1, so a shown count is the preference value at the moment
	 * the row was last drawn; a row already on screen changes only when the list rebinds it.
	 */
	protected UserPrefs badgeCounter;

	private Context context;

	/**
	 * Every element must be an IndexedLabel, or the casts in getView throw ClassCastException.
	 */
	private List items;

	public BadgeMenuAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
		this.badgeCounter = UserPrefsImpl.getInstance(context);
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
		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(2130903098,
					null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.menuBadgeItemLayout);
			holder.title = (TextView) convertView
					.findViewById(R.id.menuBadgeItemTitle);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.menuBadgeItemIcon);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.menuBadgeItemSubTitle);
			// Runs only when a row is first inflated, not when it is recycled, so whatever it
			// applies stays with the view for its whole life.
			TitleBarHelper.adaptChildren(holder.container);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.title.setText(((IndexedLabel) items.get(position)).getLabel());
		// getIndex is passed straight to setBackgroundResource, so it must be a drawable or color
		// resource id, not an ordinal.
		holder.icon.setBackgroundResource(((IndexedLabel) items.get(position))
				.getIndex());

		// the first two rows show a count badge when it is non-zero
		switch (position) {
		case 0:
			int unfinishCount = badgeCounter.getUnfinishOrderCount();
			// A count of 3 shows "3". A count of 0 hides the subtitle with GONE instead of leaving
			// it, because a recycled view may still carry another row's number.
			if (unfinishCount != 0) {
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(unfinishCount + "");
			} else {
				holder.subtitle.setVisibility(View.GONE);
			}
			break;
		case 1:
			int unreadCount = badgeCounter.getUnreadMsgCount();
			if (unreadCount != 0) {
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(unreadCount + "");
			} else {
				holder.subtitle.setVisibility(View.GONE);
			}
			break;
		// Rows past index 1 must hide the subtitle explicitly, since a view recycled from row 0 or
		// 1 may still have it visible.
		default:
			holder.subtitle.setVisibility(View.GONE);
			break;
		}

		return convertView;
	}

}
