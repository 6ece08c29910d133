/*
 * Builds a menu list of four rows. Each row is an IndexedLabel carrying its label and icon, shown
 * through BadgeMenuAdapter. A click maps the row position through TARGETS to an activity, which
 * the host SlidingFragmentActivity then opens. onResume refreshes the adapter only after initView
 * has created it.
 */
package cn.garvanor.express.user.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.BaseFragment;
import cn.garvanor.express.user.base.activity.ContactExpressActivity;
import cn.garvanor.express.user.base.activity.OrderActivity;
import cn.garvanor.express.user.base.activity.SearchExpressCodeActivity;
import cn.garvanor.express.user.base.activity.SettingActivity;
import cn.garvanor.express.user.base.activity.adapter.BadgeMenuAdapter;
import cn.garvanor.express.user.model.IndexedLabel;
import cn.garvanor.express.user.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * 侧滑菜单：我的订单（未完成订单数）、设置（未读消息数）、快递查询、快递公司。
 */
public class SlidingMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/* 与菜单行一一对应的界面 */
	private static final Class<?>[] TARGETS = { OrderActivity.class, SettingActivity.class,
			SearchExpressCodeActivity.class, ContactExpressActivity.class };

	private BadgeMenuAdapter menuAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sliding_menu, container, false);
	}

	@Override
	protected void initView(View contentView) {
		// Row order must match TARGETS: position 0 opens OrderActivity and position 3 opens
		// ContactExpressActivity.
		List<IndexedLabel> items = new ArrayList<IndexedLabel>();
		items.add(menuItem("我的订单", R.drawable.menu_order_icon));
		items.add(menuItem("设置", R.drawable.menu_setting_icon));
		items.add(menuItem("快递查询", R.drawable.menu_search_icon));
		items.add(menuItem("快递公司", R.drawable.menu_express_icon));
		menuAdapter = new BadgeMenuAdapter(getActivity(), items);
		ListView menuList = (ListView) contentView.findViewById(R.id.menu_list);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);
	}

	private IndexedLabel menuItem(String label, int icon) {
		IndexedLabel item = new IndexedLabel();
		item.setLabel(label);
		// The drawable resource id goes into the index field, not a list position.
		item.setIndex(icon);
		return item;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 角标数字在每次绑定时读取
		if (menuAdapter != null) {
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires the host to be a SlidingFragmentActivity; any other host throws
		// ClassCastException.
		SlidingFragmentActivity activity = (SlidingFragmentActivity) getActivity();
		// openActivity sets CLEAR_TOP with SINGLE_TOP, so picking a screen already in the back
		// stack returns to that screen instead of stacking a copy.
		activity.openActivity(activity, TARGETS[position]);
	}
}
