/*
 * Binds a list of AddressItem objects to rows that show each address. Row views are reused through
 * a TextListViewHolder kept in the view's tag, so findViewById and layout adaptation run only when
 * a row is first inflated.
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
import cn.garvanor.express.user.model.AddressItem;
import cn.garvanor.express.user.util.TitleBarHelper;

/**
 *
 * the List view adapter
 * 
 *  */
public class AddressAdapter extends BaseAdapter {

	// easy to use variables
	private LayoutInflater inflater;
	private Context context;
	private List items;

	public AddressAdapter(final Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Replaces only the list reference; the ListView shows the new items after
	 * notifyDataSetChanged is called.
	 */
	public void setItems(List items){
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The row position doubles as the id, so ids do not follow items when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final TextListViewHolder holder;
		
		if(null == convertView) {
			
			holder = new TextListViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_address_view, null);
			
			holder.container = (LinearLayout) convertView.findViewById(R.id.address_list_item_container);
			holder.label = (TextView) convertView.findViewById(R.id.address_list_item_label);
			TitleBarHelper.adaptChildren(holder.container);
			
			// set the holder Tag
			convertView.setTag(holder);
			
		} else {
			// A recycled row already carries its holder from setTag, so only the label text needs
			// refreshing.
			holder = (TextListViewHolder) convertView.getTag();
		}
		
		// update the status
		holder.label.setText(((AddressItem)items.get(position)).getAddress());
		return convertView;
	}

}
