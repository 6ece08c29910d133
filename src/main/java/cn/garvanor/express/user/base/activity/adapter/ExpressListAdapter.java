/*
 * Lists ExpressItem rows, each showing a name and a logo fetched through AsyncImageLoader. If a
 * row's logo uri is non-empty, its image view is tagged with that uri and the loader is asked for
 * the bitmap. An ImageTagCallback is passed along, and it later searches listView for the view
 * carrying that tag. A null or empty uri hides the image. The ListView given to the constructor
 * must be the one showing these rows, or the callback finds nothing to update.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.activity.utils.AsyncImageLoader;
import cn.garvanor.express.user.model.ExpressItem;
import cn.garvanor.express.user.util.TitleBarHelper;

public class ExpressListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	/**
	 * Package-visible so ImageTagCallback can search it for image views by tag.
	 */
	ListView listView;
	
	private Context context;
	
	private List items;
	
	/**
	 * One loader per adapter, created in the constructor and shared by every row's request.
	 */
	private AsyncImageLoader imageLoader;

	public ExpressListAdapter(Context context, List items, ListView listView) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
		imageLoader = new AsyncImageLoader();
		this.listView = listView;
	}

	/**
	 * Swaps the list reference without calling notifyDataSetChanged, so the shown rows change only
	 * when the list next rebinds them.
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
		ImageListHolder holder;
		if (convertView == null) {
			holder = new ImageListHolder(this);
			convertView = inflater.inflate(2130903083,
					null);
			holder.rootLayout = (LinearLayout) convertView
					.findViewById(R.id.imageListItem);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.imageListTitleView);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageListImageView);
			TitleBarHelper.adaptChildren(holder.rootLayout);
			convertView.setTag(holder);
		} else {
			holder = (ImageListHolder) convertView.getTag();
		}

		holder.titleView.setText(((ExpressItem) items.get(position)).getName());
		
		String uri = ((ExpressItem) items.get(position)).getLogo();
		// Both null and "" count as no logo.
		if(uri != null && uri.length() > 0) {
			holder.imageView.setVisibility(View.VISIBLE);
			// the tag lets the callback find this row's image view once loading finishes
			holder.imageView.setTag(uri);
			// A new callback is built on each bind, carrying the uri this row asked for. Any
			// bitmap returned at once is set immediately, and a later result arrives through the
			// callback.
			Bitmap bitmap = imageLoader.loadBitmap(uri, new ImageTagCallback(this, uri));
			if(bitmap == null) {
				holder.imageView.setImageBitmap(bitmap);
			} else {
				holder.imageView.setImageBitmap(bitmap);
			}
		} else {
			// INVISIBLE rather than GONE keeps the image's space in the row.
			holder.imageView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
