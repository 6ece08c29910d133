/*
 * Lists courier outlets for the user's saved province and city, and opens a detail page for the
 * tapped one. onCreate builds an empty item list and an ExpressListAdapter over it.
 * loadExpressList then posts the account token, phone, province, city and express_id 0 to the
 * express list endpoint, and the response goes to expressListener, which is given this activity.
 * onItemClick reads the tapped position from expressItems and passes that item's express id to
 * ContactExpressDetailActivity. The back button and the hardware back key both start HomeActivity
 * and finish this page.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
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
import cn.garvanor.express.user.model.ExpressItem;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.activity.adapter.ExpressListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//联系快递网点页面
public class ContactExpressActivity extends BaseActivity implements OnClickListener, OnItemClickListener{
	private Button backButton;
	private ListView expressList;
	/**
	 * onItemClick indexes this list by the tapped position, so its order must match the rows
	 * shown.
	 */
	List expressItems;
	ExpressListAdapter expressAdapter;
	private HttpCallback expressListener = new ContactExpressCallback(this);

	//加载快递网点列表
	private void loadExpressList(){
		Map params = new HashMap();
		String accountToken = sharedHelper.getAccountToken();
		String phone = sharedHelper.getPhoneNumber();
		String province = sharedHelper.getProvince();
		String city = sharedHelper.getCity();
		params.put("account_token", accountToken);
		params.put("phone", phone);
		params.put("province", province);
		params.put("city", city);
		// express_id is fixed at 0 here; ContactExpressDetailActivity calls the same URL with the
		// tapped item's id instead.
		params.put("express_id", "0");
		//发起请求
		new ApiRequestTask("https://api.express-service.example/mobile/api/express/list", params, expressListener, ApiConstants.apiId009).execute();
	}

	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.contact_express_title_bar));
		expressList = (ListView)findViewById(R.id.contact_express_list);
		backButton = (Button)findViewById(R.id.contact_express_back_button);
		backButton.setOnClickListener(this);
	}
	/*
	 *  (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Any view that reaches onClick, not only the back button, starts HomeActivity and closes
		// this page.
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
		setContentView(R.layout.activity_contact_express_list);
		//实例化列表项目
		expressItems = new ArrayList();
		//设置适配器
		expressAdapter = new ExpressListAdapter(this, expressItems, expressList);
		expressList.setAdapter(expressAdapter);
		expressList.setOnItemClickListener(this);
		//请求快递网点列表
		loadExpressList();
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
	     // After HomeActivity is started and this page finishes, the key event still goes to
	     // super, so the default back handling runs as well.
	     return super.onKeyDown(keyCode, event);
	}
	/*
	 *  (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this, ContactExpressDetailActivity.class);
		// Items are cast to ExpressItem, so the list must hold only that type or a
		// ClassCastException is thrown.
		intent.putExtra("express_id", ((ExpressItem)expressItems.get(position)).getExpressId());
		startActivityClearTop(intent);
	}
}
