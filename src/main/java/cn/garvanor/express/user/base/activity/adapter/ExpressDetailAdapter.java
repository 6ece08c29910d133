/*
 * Binds ExpressItem objects to image-list rows: the address goes in the title, the name in the
 * subtitle and the phone in the detail label. Row views are reused through an ImageViewHolder kept
 * in the view's tag, so child lookups and TitleBarHelper adaptation happen only when a row is
 * first inflated.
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
import cn.garvanor.express.user.model.ExpressItem;
import cn.garvanor.express.user.util.TitleBarHelper;

/**
 * the List view adapter
 * 
 *  */
public class ExpressDetailAdapter extends BaseAdapter {

	// easy to use variables
	private LayoutInflater inflater;
	private Context context;
	private List items;

	public ExpressDetailAdapter(final Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Replaces only the list reference; the list shows the change once notifyDataSetChanged runs.
	 */
	public void setItems(List items){
		this.items = items;
	}

	@Override
	public int getCount() {
		// items is dereferenced directly, so it must be set; an empty list gives no rows.
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final ImageViewHolder holder;
		
		if(null == convertView) {
			
			holder = new ImageViewHolder(this);
			// With a null parent, the inflater does not apply layout params from the row's root
			// element.
			convertView = inflater.inflate(R.layout.list_item_image_view, null);
			
			holder.container = (LinearLayout) convertView.findViewById(R.id.express_list_item_container);
			holder.title = (TextView) convertView.findViewById(R.id.image_list_item_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.image_list_item_subtitle);
			holder.detail= (TextView) convertView.findViewById(R.id.image_list_item_detail_label);
			holder.image = (ImageView) convertView.findViewById(R.id.image_list_item_icon);
			TitleBarHelper.adaptChildren(holder.container);
			// set the holder Tag
			convertView.setTag(holder);
			
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		
		// update the status
		holder.title.setText(((ExpressItem)items.get(position)).getAddress());
		holder.subtitle.setText(((ExpressItem)items.get(position)).getName());
		holder.detail.setText(((ExpressItem)items.get(position)).getPhone());
		
		return convertView;
	}

}
