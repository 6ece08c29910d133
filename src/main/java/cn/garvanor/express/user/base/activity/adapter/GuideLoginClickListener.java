/*
 * Click handler that opens LoginActivity from the adapter's activity and then finishes that
 * activity, removing it from the back stack.
 */
package cn.garvanor.express.user.base.activity.adapter;

import android.content.Intent;
import android.view.View;

import cn.garvanor.express.user.base.activity.LoginActivity;

class GuideLoginClickListener implements View.OnClickListener {

	final GuideViewPagerAdapter adapter;

	GuideLoginClickListener(GuideViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, LoginActivity.class);
		adapter.activity.startActivity(intent);
		adapter.activity.finish();
	}
}
