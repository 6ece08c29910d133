/*
 * Lists couriers near the user's saved location and asks for confirmation before ordering from the
 * tapped one. onCreate sets up a CourierListAdapter over an empty courierItems list.
 * loadNearbyCouriers then posts the token, phone, longitude and latitude to the nearby endpoint
 * while a progress dialog shows, and hands the response to courierListener. onItemClick stores the
 * chosen courier's id and phone in package-private fields and shows a dialog with confirmCallback.
 * The back button and the back key both start HomeActivity and finish.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.model.CourierItem;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.AddressActionCallback;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.activity.adapter.CourierListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//附近的快递员列表页面
public class CourierListActivity extends BaseActivity implements OnClickListener, OnItemClickListener{
	private Button backButton;
	private ListView courierList;
	List courierItems;
	CourierListAdapter courierAdapter;
	private HttpCallback courierListener = new CourierListCallback(this);
	/**
	 * These stay null until a row is tapped, and each tap overwrites both.
	 */
	String selectedCourierId = null;
	String selectedCourierPhone = null;
	/**
	 * Passed to showMessageDialog when a row is tapped; it is given this activity.
	 */
	private AddressActionCallback confirmCallback = new CourierListRefresher(this);
	HttpCallback orderListener = new CourierContactCallback(this);
	
	//加载附近的快递员列表
	private void loadNearbyCouriers(){
		Map params = new HashMap();
		String accountToken = sharedHelper.getAccountToken();
		String phone = sharedHelper.getPhoneNumber();
		// The coordinates come from shared storage as strings and are sent unchanged.
		String longitude = sharedHelper.getLongitude();
		String latitude = sharedHelper.getLatitude();
		params.put("account_token", accountToken);
		params.put("phone", phone);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		//显示加载提示
		DialogUtils.showProgress(this);
		//发起请求
		new ApiRequestTask("https://api.express-service.example/mobile/api/express/around", params, courierListener, ApiConstants.apiId017).execute();
	}
	
	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.list_title_bar));
		courierList = (ListView)findViewById(R.id.courier_nearby_list);
		backButton = (Button)findViewById(R.id.list_back_button);
		backButton.setOnClickListener(this);
	}
	/*
	 *  (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Any click that reaches this listener, not only the back button, returns to HomeActivity.
		openActivity(this, HomeActivity.class);
		finish();
	}
	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courier_nearby_list);
		//实例化列表项目
		courierItems = new ArrayList();
		//设置适配器
		courierAdapter = new CourierListAdapter(this, courierItems);
		// Taps are mapped by position into courierItems, so that list's order must match the rows.
		courierList.setAdapter(courierAdapter);
		//绑定监听事件
		courierList.setOnItemClickListener(this);
		//请求附近的快递员列表
		loadNearbyCouriers();
	}
	/*
	 *  (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		//获取所选快递员id
		selectedCourierId = ((CourierItem)courierItems.get(position)).getUno();
		//获取所选快递员姓名
		String courierName = ((CourierItem)courierItems.get(position)).getName();
		//获取所选快递员电话
		selectedCourierPhone = ((CourierItem)courierItems.get(position)).getPhone();
		//构建提示语
		StringBuffer sb = new StringBuffer()
							.append("亲，你确定给")
							.append(courierName)
							.append("下订单吗？");
		//弹出确认框
		showMessageDialog(confirmCallback, sb.toString());
	}
	
	/** 实现返回键监听 
	 *  (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if (keyCode == KeyEvent.KEYCODE_BACK ) {
	    	 openActivity(this, HomeActivity.class);
	    	 finish();
	     }
	     // The default back handling still runs after HomeActivity is started.
	     return super.onKeyDown(keyCode, event);
	}
}
