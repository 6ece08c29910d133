/*
 * Groups one guide page's root layout, image and button with the GuideViewPagerAdapter passed at
 * construction.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class GuidePageHolder {

	RelativeLayout rootLayout;
	ImageView imageView;
	Button button;
	final GuideViewPagerAdapter adapter;

	GuidePageHolder(GuideViewPagerAdapter adapter) {
		this.adapter = adapter;
	}
}
