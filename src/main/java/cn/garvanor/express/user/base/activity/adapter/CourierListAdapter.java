/*
 * Binds CourierItem objects to rating rows that show the express name, courier name, distance,
 * rounded score and a logo. Row views are reused through a RatingViewHolder stored in the view's
 * tag, so lookups and layout adaptation happen only on first inflation. Every visible value is
 * rewritten on each bind, because a recycled row still holds the previous item's values.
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
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.activity.utils.ExpressAssets;
import cn.garvanor.express.user.model.CourierItem;
import cn.garvanor.express.user.util.TitleBarHelper;

/**
 *  * the List view adapter
 * 
 *	 */
public class CourierListAdapter extends BaseAdapter {

	// easy to use variables
	private LayoutInflater inflater;
	private Context context;
	private List items;

	public CourierListAdapter(final Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Swaps only the list reference; callers need notifyDataSetChanged for the rows to refresh.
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final RatingViewHolder holder;

		if(null == convertView) {

			holder = new RatingViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_rating_view, null);

			holder.container = (LinearLayout) convertView.findViewById(R.id.rating_list_view_container);
			holder.title = (TextView) convertView.findViewById(R.id.rating_list_view_title);
			holder.address = (TextView) convertView.findViewById(R.id.rating_list_view_address);
			holder.distance= (TextView) convertView.findViewById(R.id.rating_list_view_distance_label);
			holder.distanceLabel = (TextView) convertView.findViewById(R.id.rating_list_view_distance_label_value);
			holder.picture = (ImageView) convertView.findViewById(R.id.rating_list_view_icon);
			holder.rating= (RatingBar) convertView.findViewById(R.id.rating_list_view_rating);
			TitleBarHelper.adaptChildren(holder.container);

			// set the holder Tag
			convertView.setTag(holder);

		} else {
			holder = (RatingViewHolder) convertView.getTag();
		}

		holder.title.setText(((CourierItem)items.get(position)).getExpress());
		holder.address.setText(((CourierItem)items.get(position)).getName());
		// The distance is wrapped in fixed text, e.g. "350" becomes "距您350米". The same
		// string is set on both distance labels.
		StringBuffer sb = new StringBuffer();
		sb.append("距您");
		sb.append(((CourierItem)items.get(position)).getDistance());
		sb.append("米");
		holder.distance.setText(sb.toString());
		// The score string is trimmed, parsed as a float and rounded half up by adding 0.5 before
		// truncating, so "4.5" gives 5 and "3.2" gives 3. A null or non-numeric score throws.
		int rate = (int)(Float.valueOf(((CourierItem)items.get(position)).getAverageScore().trim()).floatValue()+0.5);
		
		holder.rating.setProgress(rate);
        holder.distanceLabel.setText(sb.toString());
		String pictureUrl =((CourierItem)items.get(position)).getExpressCode();
		// The express code is the logo key: it is stored as the image's tag and passed to
		// ExpressAssets.loadLogo.
		if(pictureUrl!=null&&pictureUrl.length()>0){
			holder.picture.setVisibility(View.VISIBLE);
			holder.picture.setTag(pictureUrl);
			final Bitmap bitmap = ExpressAssets.loadLogo(pictureUrl, context);
			holder.picture.setImageBitmap(bitmap);	
		}else{
			// INVISIBLE rather than GONE keeps the icon's space, so rows without a logo keep the
			// same layout. A recycled row's earlier bitmap stays set but hidden.
			holder.picture.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
