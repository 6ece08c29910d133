/*
 * Shows the signed-in user's orders as a paged list. It fetches page one when the screen is
 * created, and asks for another page when the list comes to rest scrolled to its last row. Every
 * request is built by buildParams from the stored token, the phone number, page and pageSize, and
 * reports to the same callback object, which holds this activity. Tapping an order row chooses a
 * detail screen from the order's status and passes the order to it.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.activity.adapter.OrderAdapter;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseActivity implements OnClickListener,OnScrollListener, OnItemClickListener{
	private Button backButton;
	private ListView orderListView;
	OrderAdapter adapter;
	/**
	 * The adapter is built over this same list, so rows added here are what the list shows.
	 */
	List orders;
	View footerView;
	/**
	 * Recomputed on every scroll callback and read only when scrolling stops.
	 */
	private boolean atBottom;
	/**
	 * Set before a page request so that further idle events at the bottom start no second request
	 * while it stays true.
	 */
	boolean loading;
	LinearLayout loadingLayout;
	/**
	 * One-based page number sent as "page"; together with pageSize it decides whether more rows
	 * remain.
	 */
	int page=1;
	private int pageSize=5;
	int total = 0;
	
	/**
	 * One callback instance serves both the first load and every later page.
	 */
	private HttpCallback requestCallback = new OrderLoadCallback(this);
	private void loadOrders(){
		Map params = buildParams();
		// The first load shows a progress dialog; later pages show the list footer instead.
		DialogUtils.showProgress(OrderActivity.this);
		new ApiRequestTask("https://api.parcel-service.example/mobile/api/order/list",params, requestCallback, ApiConstants.apiId008).execute();

	}
	
	private Map buildParams(){
		Map map = new HashMap();
		String token = sharedHelper.getAccountToken();
		String phone = sharedHelper.getPhoneNumber();
		map.put("account_token", token );
		map.put("phone", phone);
		// Numbers are sent as strings, for example page 2 becomes "2".
		map.put("page", page+"");
		map.put("pagesize", pageSize+"");
		return map;
	}
	private void goBack(){
		this.finish();
	}

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.order_title));
		backButton = (Button)findViewById(R.id.order_back);
		orderListView = (ListView)findViewById(R.id.order_list);
		// The footer is inflated with no parent so that it can be handed to the list below.
		footerView = getLayoutInflater().inflate(R.layout.footer_layout,
				null);
		loadingLayout = (LinearLayout)footerView.findViewById(R.id.ll_loading);
		TitleBarHelper.adaptChildren(loadingLayout);
		// The footer starts hidden and is shown only while a further page is being requested.
		footerView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		// The footer is added before setAdapter because older platform versions reject
		// addFooterView after an adapter is set.
		orderListView.addFooterView(footerView);
		orders = new ArrayList();
		adapter = new OrderAdapter(this, orders);
		orderListView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		orderListView.setOnItemClickListener(this);
		orderListView.setOnScrollListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.order_back:
			goBack();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order);
		loadOrders();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer is a list row too, so a position equal to orders.size() is the footer and
		// opens nothing.
		if(position >= orders.size()){
			return;
		}
		int status = ((Order)orders.get(position)).getStatus();	
		Order order = (Order)orders.get(position);
		Intent intent = new Intent();
		// Status 0 opens OrderCompleteActivity, 1 or 2 the user-cancel detail, 3
		// RobOrderDetailActivity, 4 or 5 the fail detail, and any other value the success detail.
		switch(status){
		case 0:
			intent.setClass(this, OrderCompleteActivity.class);
			break;
		case 1:
		case 2:
			intent.setClass(this, OrderDetailUserCancelActivity.class);
			break;
			
		case 3:
			intent.setClass(this, RobOrderDetailActivity.class);
			break;
		case 4:
		case 5:
			intent.setClass(this, OrderDetailFailActivity.class);
			break;
		default:
			intent.setClass(this, OrderDetailSuccessActivity.class);
		}
		// A flag of 1 makes OrderCompleteActivity.finishOrder just finish, returning here, instead
		// of opening the home screen.
		intent.putExtra("order_page_flag", 1);
		intent.putExtra("order_detail", order);
		startActivityClearTop(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The total includes the footer row; for example, first 3 plus 5 visible equals a total of
		// 8, so the list is at its bottom.
		atBottom = (totalItemCount == (firstVisibleItem + visibleItemCount));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (atBottom && !loading && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// Rows remain while total exceeds the rows already asked for. With pageSize 5 and page
			// 3, a total of 12 is more than 10, so a request goes out, while a total of 10 hides
			// the footer. While total stays 0, no further page is requested.
			if(total > (page - 1)*pageSize){
				Map params = buildParams();
				footerView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.VISIBLE);
				loading = true;
				new ApiRequestTask("https://api.parcel-service.example/mobile/api/order/list",
						params, requestCallback, ApiConstants.apiId008).execute();
			}else{
				footerView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
			}
		}	
	}

	
	

}
