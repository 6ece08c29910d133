/*
 * Shows the contact entries for one courier outlet and dials the entry the user taps. onCreate
 * reads the express_id string extra and prepares an empty list under an ExpressDetailAdapter. It
 * then calls loadDetail, which posts that id with the token, phone, province and city to the
 * express list endpoint under apiId009. The response is handled by detailListener, which is given
 * this activity. Tapping a row passes that item's phone to DialogUtils.callPhone, and the back
 * button finishes the page.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.os.Bundle;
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
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.activity.adapter.ExpressDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//联系快递网点详情
public class ContactExpressDetailActivity extends BaseActivity implements OnClickListener, OnItemClickListener{
	private Button backButton;
	private ListView detailList;
	List detailItems;
	ExpressDetailAdapter detailAdapter;
	private String expressId;
	private HttpCallback detailListener = new ContactExpressDetailCallback(this);
	
	//加载快递网点详情
	private void loadDetail(){
		Map params = new HashMap();
		String accountToken = sharedHelper.getAccountToken();
		String phone = sharedHelper.getPhoneNumber();
		String province = sharedHelper.getProvince();
		String city = sharedHelper.getCity();
		params.put("account_token", accountToken);
		params.put("phone", phone);
		params.put("province", province);
		params.put("city", city);
		// This is the only parameter that differs from the outlet list request, and a missing
		// extra leaves it null.
		params.put("express_id", expressId);
		//发起请求
		new ApiRequestTask("https://api.express-service.example/mobile/api/express/list", params, detailListener, ApiConstants.apiId009).execute();
	}
	
	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.detail_title_bar));
		detailList = (ListView)findViewById(R.id.contact_express_detail_list);
		backButton = (Button)findViewById(R.id.detail_back_button);
		backButton.setOnClickListener(this);
	}
	/*
	 *  (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Every view that reaches onClick finishes the page; only the back button is registered.
		finish();
	}
	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_express_detail);
		//获取快递网点ID
		Intent intent = getIntent();
		// expressId is read before loadDetail runs, since loadDetail sends it as express_id.
		expressId = intent.getStringExtra("express_id");
		//实例化列表项目
		detailItems = new ArrayList();
		//设置适配器
		detailAdapter = new ExpressDetailAdapter(this, detailItems);
		detailList.setAdapter(detailAdapter);
		// Row positions index detailItems directly, so the list must stay in display order.
		detailList.setOnItemClickListener(this);
		//请求快递网点详情
		loadDetail();
	}
	/*
	 *  (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		//拨打电话
		DialogUtils.callPhone(this, ((ExpressItem)detailItems.get(position)).getPhone());
	}
}
