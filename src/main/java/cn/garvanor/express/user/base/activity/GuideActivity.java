/*
 * Intro page that shows swipeable guide screens in a ViewPager under an adapted title bar. All
 * setup happens in initViews, which builds a GuideViewPagerAdapter with this activity and attaches
 * it; onCreate only sets the layout.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.activity.adapter.GuideViewPagerAdapter;

//新手引导页面
public class GuideActivity extends BaseActivity{
	private ViewPager guidePager;
	private GuideViewPagerAdapter guideAdapter;
	
	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.guide_title_bar));
		guidePager = (ViewPager)findViewById(R.id.guide_content);
		guideAdapter = new GuideViewPagerAdapter(this);
		// The pager has no adapter until this line runs, so it shows no pages before initViews.
		guidePager.setAdapter(guideAdapter);
	}

	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
	}
	
}
