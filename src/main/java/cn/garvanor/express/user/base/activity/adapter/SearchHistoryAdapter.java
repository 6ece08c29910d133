/*
 * Binds ExpressSearchInfo entries into rows showing the last address, a date, a company logo and a
 * badge. When an entry has a description, it becomes the name line and the number subtitle is
 * hidden. Otherwise both name and number are shown. The logo is fetched with
 * ExpressAssets.loadLogo from the entry's code on every bind, inside getView itself. Views are
 * cached in an ImageInfoHolder tag.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.model.ExpressSearchInfo;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.activity.utils.ExpressAssets;

public class SearchHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private Context context;

	/**
	 * Every element must be an ExpressSearchInfo, or the casts in getView throw
	 * ClassCastException.
	 */
	private List items;

	public SearchHistoryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so visible rows change
	 * only on the next rebind.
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
		ImageInfoHolder holder;
		if (convertView == null) {
			holder = new ImageInfoHolder(this);
			convertView = inflater.inflate(2130903085,
					null);
			holder.rootLayout = (LinearLayout) convertView
					.findViewById(R.id.imageInfoItem);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.imageInfoTitleView);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.imageInfoNameView);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.imageInfoSubtitleView);
			holder.badgeImage = (ImageView) convertView
					.findViewById(R.id.imageInfoBadgeImage);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.imageInfoIconView);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.imageInfoDateView);
			TitleBarHelper.adaptChildren(holder.rootLayout);
			convertView.setTag(holder);
		} else {
			holder = (ImageInfoHolder) convertView.getTag();
		}

		holder.titleView.setText(((ExpressSearchInfo) items.get(position)).getLastAddress());
		holder.dateView.setText(((ExpressSearchInfo) items.get(position)).getDate());
		String description = ((ExpressSearchInfo) items.get(position)).getDescription();
		// DialogUtils.isEmpty picks the branch. Both branches set the subtitle's visibility, so a
		// recycled row never keeps the other state. For example, description "x" shows "x" with
		// the number hidden, while a description isEmpty accepts as empty shows both name and
		// number.
		if(!DialogUtils.isEmpty(description)) {
			holder.nameView.setText(description);
			holder.subtitleView.setVisibility(View.GONE);
		} else {
			holder.nameView.setText(((ExpressSearchInfo) items.get(position)).getName());
			holder.subtitleView.setText(((ExpressSearchInfo) items.get(position)).getNumber());
			holder.subtitleView.setVisibility(View.VISIBLE);
		}
		
		//获取快递公司的图标
		Bitmap bitmap = ExpressAssets.loadLogo(((ExpressSearchInfo) items.get(position)).getCode(), context);
		// The result is set even when null, so a recycled view never keeps the previous row's
		// icon.
		holder.iconView.setImageBitmap(bitmap);
		// "1".equals avoids a NullPointerException when getStatus returns null. Only the exact
		// string "1" shows the badge; "01" or " 1" hide it.
		if("1".equals(((ExpressSearchInfo) items.get(position)).getStatus())) {
			holder.badgeImage.setVisibility(View.VISIBLE);
		} else {
			holder.badgeImage.setVisibility(View.GONE);
		}

		return convertView;
	}
}
