/*
 * Puts every screen inside one SlidingMenu created in onCreate, and reroutes all setContentView
 * overloads to its content layer. onCreate also registers the activity with BaseApplication, which
 * onDestroy reverses, and loads UserPrefs into sharedHelper. Because slidingMenu is created in
 * onCreate, subclasses must call setContentView and setBehindContentView after super.onCreate.
 */
package cn.garvanor.express.user.slidingmenu.lib.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.garvanor.express.user.base.BaseApplication;
import cn.garvanor.express.user.prefs.api.UserPrefs;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import cn.garvanor.express.user.slidingmenu.lib.SlidingMenu;
import cn.garvanor.express.user.util.TitleBarHelper;

/**
 * 带侧滑菜单的 FragmentActivity：窗口内容是一个 SlidingMenu，
 * setContentView 放进内容层，setBehindContentView 放进菜单层。
 * onCreate 做 BaseActivity 同样的初始化工作。
 */
public class SlidingFragmentActivity extends FragmentActivity {

	public UserPrefs sharedHelper;
	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedHelper = UserPrefsImpl.getInstance(this);
		((BaseApplication) getApplication()).addActivity(this);
		TitleBarHelper.initScreen(this);
		slidingMenu = new SlidingMenu(this);
		// Calls super to bypass the overrides below, which would otherwise add the SlidingMenu to
		// itself.
		super.setContentView(slidingMenu, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onDestroy() {
		((BaseApplication) getApplication()).removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflates with the SlidingMenu as parent but unattached, which keeps the layout root's
		// LayoutParams. The view then goes through setContentView(View).
		setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
		slidingMenu.setContent(view);
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public void openActivity(Context packageContext, Class<?> cls) {
		Intent intent = new Intent(packageContext, cls);
		startActivityClearTop(intent);
	}

	public void startActivityClearTop(Intent intent) {
		// With CLEAR_TOP and SINGLE_TOP, an instance already in the task is reused and receives
		// the new intent, and every activity above it is finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(intent);
	}

	/**
	 * 菜单打开时，返回键先关闭菜单
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
