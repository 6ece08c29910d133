/*
 * Supplies the guide pager's pages. Each page inflates a fresh view and takes its image and
 * background color from the two arrays at its position. The view is added to the container and
 * returned as its own key, so isViewFromObject compares by identity and destroyItem removes that
 * same view.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.util.TitleBarHelper;

/**
 * GuideViewPagerAdapter
 * 
 * the image list view adapter
 * 
 */
public class GuideViewPagerAdapter extends PagerAdapter {

	private int[] imageIds = new int[] {
		R.drawable.bg_guide01, R.drawable.bg_guide02, 
		R.drawable.bg_guide03
	};
	
	/**
	 * Must be at least as long as imageIds, because getCount uses imageIds.length and each
	 * position indexes both arrays.
	 */
	private int[] backgroundIds = new int[] {
		R.color.guide_orange, R.color.guide_blue,
		R.color.guide_red
	};

	private LayoutInflater inflater;
	Activity activity;

	public GuideViewPagerAdapter(final Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position,
			final Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		
		// The holder is stored as the tag but not reused, since each call inflates a new page.
		final GuidePageHolder holder = new GuidePageHolder(this);
		final View guideView = inflater.inflate(R.layout.list_item_guide_view, null);
		
		holder.rootLayout = (RelativeLayout) guideView.findViewById(R.id.guide_view_container);
		holder.imageView = (ImageView) guideView.findViewById(R.id.guide_view_image);
		holder.button = (Button) guideView.findViewById(R.id.guide_view_button);
		TitleBarHelper.adaptChildren(holder.rootLayout);
		
		// set the holder Tag
		guideView.setTag(holder);
		
		// update the status
		holder.imageView.setBackgroundResource(imageIds[position]);
		holder.rootLayout.setBackgroundResource(backgroundIds[position]);
		// Only the last page, index 2 of three, shows the button, which gets a
		// GuideLoginClickListener bound to this adapter; the other pages hide it with GONE.
		if(position == imageIds.length - 1) {
			holder.button.setVisibility(View.VISIBLE);
			holder.button.setOnClickListener(new GuideLoginClickListener(this));
		} else {
			holder.button.setVisibility(View.GONE);
		}
		
		container.addView(guideView, 0);
		
		return guideView;
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

}
