/*
 * Lets the user pick or type a reason for cancelling an order and posts it to the cancel endpoint.
 * onCreate copies the cancel_reason_array strings into a list shown by a CancelReasonAdapter,
 * which is given the handler. It also reads the order passed in the order_detail extra. Pressing
 * submit puts the account token, phone, order number and reason into a parameter map, shows a
 * progress dialog and starts an ApiRequestTask whose result goes to cancelListener. The reason
 * text and the customReasonEnabled flag are state shared between the list events and submit.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.activity.adapter.CancelReasonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//取消下单页面
public class CancelOrderReasonActivity extends BaseActivity implements OnClickListener{
	private Button backButton;
	private Button submitButton;
	private ListView reasonList;
	private ArrayList reasons;
	/**
	 * These fields are package-private, so same-package classes such as the handler or callback
	 * can read or set them. submitCancel reads customReasonEnabled and reasonText only at send
	 * time.
	 */
	CancelReasonAdapter reasonAdapter;
	EditText reasonInput;
	String reasonText;
	boolean customReasonEnabled = false;
	private String orderNumber;
	private Order orderDetail;
	/**
	 * Response handling is done by CancelOrderReasonCallback, which is given this activity.
	 */
	private HttpCallback cancelListener = new CancelOrderReasonCallback(this);
	
	/**
	 * 接收控件发过来的事件
	 */
	Handler handler = new CancelReasonHandler(this);
	
	/** 加载订单详情 */
	private void loadOrderDetail(){
		Intent intent = getIntent();
		orderDetail = (Order)intent.getSerializableExtra("order_detail");
		// Without the extra, orderNumber stays null and is still sent as orderno.
		if(orderDetail != null){
			orderNumber = orderDetail.getOrderNo();
		}
	}
	
	/** 提交取消请求 */
	private void submitCancel(){
		Map params = new HashMap();
		String accountToken = sharedHelper.getAccountToken();
		String phone = sharedHelper.getPhoneNumber();
		// The EditText is read only when typing is enabled; otherwise reasonText keeps whatever
		// was last set, or null if nothing set it.
		if(customReasonEnabled){
			reasonText = reasonInput.getText().toString().trim();
		}
		params.put("account_token", accountToken);
		params.put("phone", phone);
		// type is the fixed string 2 here; ComplaintActivity sends the same value.
		params.put("type", "2");
		params.put("orderno", orderNumber);
		params.put("reason", reasonText);
		DialogUtils.showProgress(this);
		// The outcome is handled by cancelListener, and the request is tagged apiId010.
		new ApiRequestTask("https://api.express-service.example/mobile/api/order/cancel", params, cancelListener, ApiConstants.apiId010).execute();
	}
	
	/** 关闭当前页面
	 * 
	 * <pre>
	 * 返回到上层页面.
	 * </pre>
	 */
	private void closePage(){
		finish();
	}
	
	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((RelativeLayout)findViewById(R.id.cancel_reason_title_bar));
		backButton = (Button)findViewById(R.id.cancel_reason_back_button);
		reasonList = (ListView)findViewById(R.id.cancel_reason_list);
		reasonInput = (EditText)findViewById(R.id.cancel_reason_input);
		submitButton = (Button)findViewById(R.id.cancel_reason_submit_button);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	/*
	 *  (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.cancel_reason_back_button:
				closePage();
				break;
			case R.id.cancel_reason_submit_button:
				submitCancel();
				break;
			default:
				break;
		}
	}
	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_order_reason);
		//清单项目
		String[] reasonList = getResources().getStringArray(R.array.cancel_reason_array);
		//取消原因集合
		reasons = new ArrayList();
		for(int i = 0 ; i<reasonList.length ; i++){
			reasons.add(reasonList[i]);
		}
		// Reads the order number that submit sends.
		loadOrderDetail();
		//设置适配器
		reasonAdapter = new CancelReasonAdapter(this, reasons, handler);
		// The local array in onCreate shadows the reasonList field, which is why the ListView is
		// reached through this.reasonList.
		this.reasonList.setAdapter(reasonAdapter);
	}
}
