/*
 * Binds Order rows showing sender and recipient addresses, the creation date, a status label and
 * color, and a score in a read-only RatingBar. Depending on order type, each row shows either a
 * check image or a progress layout. Rows are inflated once and recycled through an
 * OrderProgressHolder tag, so each bind sets every visibility, text and color again. The status
 * value drives both the recipient text color and the label.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.TitleBarHelper;

public class OrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Every element must be an Order, or the casts in getView throw ClassCastException.
	 */
	private List items;

	public OrderAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Replaces the list reference only and does not call notifyDataSetChanged, so visible rows
	 * update on the next rebind.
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
		OrderProgressHolder holder;
		if (convertView == null) {
			holder = new OrderProgressHolder(this);
			convertView = inflater.inflate(2130903091, null);
			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.orderProgressItem);
			holder.titleView = (TextView) convertView.findViewById(R.id.appTextTitleView);
			holder.statusView = (TextView) convertView.findViewById(R.id.appTextStatusView);
			holder.progressLayout = (LinearLayout) convertView.findViewById(R.id.appTextProgressLayout);
			holder.stateView = (TextView) convertView.findViewById(R.id.appTextStateView);
			holder.dateView = (TextView) convertView.findViewById(R.id.appTextDateView);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.appTextProgressBar);
			holder.checkImage = (ImageView) convertView.findViewById(R.id.appTextCheckImage);
			TitleBarHelper.adaptChildren(holder.rootLayout);
			convertView.setTag(holder);
		} else {
			holder = (OrderProgressHolder) convertView.getTag();
		}

		// The title view shows the sender address and the status view shows the recipient address.
		holder.titleView.setText(((Order) items.get(position))
				.getSenderAddress());
		holder.statusView.setText(((Order) items.get(position))
				.getRecipientAddress());
		// Order type 1 shows the check image in place of the progress layout. Any other type shows the
		// progress layout. Both branches set visibility so a recycled row drops its earlier state.
		if(((Order) items.get(position)).getOrderType() == 1) {
			holder.checkImage.setVisibility(View.VISIBLE);
			holder.progressLayout.setVisibility(View.GONE);
		} else {
			holder.checkImage.setVisibility(View.GONE);
			holder.progressLayout.setVisibility(View.VISIBLE);
		}
		// Both values are read once here. statusId feeds both the color test and the label choice
		// below.
		int flagId = ((Order) items.get(position)).getOrderSource();
		int statusId = ((Order) items.get(position)).getStatus();
		// The phone text is red only when orderSource is 1 and status is 0 or 3. Otherwise it is reset
		// to black, because the row may be recycled.
		if(flagId == 1 && (statusId == 0 || statusId == 3)) {
			holder.statusView.setTextColor(Color.RED);
		} else {
			holder.statusView.setTextColor(Color.BLACK);
		}
		String dateStr = ((Order) items.get(position)).getCreateDate();
		holder.dateView.setText(dateStr);
		// Checked in order, status 0 or 3 gives 未完成 in red and 6 gives 已完成 in white. Any other
		// value gives 已取消 in white, including unknown codes. For example, status 3 shows red 未完成,
		// while status 5 shows white 已取消.
		if(statusId == 0 || statusId == 3) {
			holder.stateView.setText("未完成");
			holder.stateView.setTextColor(Color.RED);
		} else if(statusId == 6){
			holder.stateView.setText("已完成");
			holder.stateView.setTextColor(Color.WHITE);
		} else {
			holder.stateView.setText("已取消");
			holder.stateView.setTextColor(Color.WHITE);
		}
		int count = ((Order) items.get(position)).getScore();
		// The score goes unchanged to setProgress, so it is read in the bar's progress units,
		// which depend on the max set for the bar in its layout.
		holder.ratingBar.setProgress(count);
		// Set on every bind so the bar only displays the score and takes no touch input.
		holder.ratingBar.setIsIndicator(true);

		return convertView;
	}
}
