/*
 * Lets the user choose or type a complaint reason for an order and posts it to the complaint
 * endpoint. onCreate loads complaint_reason_array into a CancelReasonAdapter that is given the
 * handler, and reads the order number from the order_number string extra. Submit builds the
 * parameter map, shows a progress dialog and starts an ApiRequestTask tagged apiId011, whose
 * response goes to responseListener. reasonText and customReasonEnabled carry the chosen reason
 * between list events and submit.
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
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.activity.adapter.CancelReasonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//客服投诉页面
public class ComplaintActivity extends BaseActivity implements OnClickListener {
	private Button backButton;
	private Button submitButton;
	private ListView reasonList;
	private ArrayList reasons;
	CancelReasonAdapter reasonAdapter;
	/**
	 * These fields are package-private, so same-package classes such as the handler can reach
	 * them. submitComplaint reads them only when it runs.
	 */
	EditText reasonInput;
	String reasonText;
	boolean customReasonEnabled = false;
	private String orderNumber;
	private HttpCallback responseListener = new ComplaintCallback(this);
	
	/**
	 * 接收控件发过来的事件
	 */
	Handler handler = new ComplaintHandler(this);

	/** 加载订单号 */
	private void loadOrderNumber() {
		Intent intent = getIntent();
		// orderNumber is null when the caller did not put order_number, and it is then sent as a
		// null orderno.
		orderNumber = intent.getStringExtra("order_number");
	}
	
	/** 提交投诉 */
	private void submitComplaint() {
		Map params = new HashMap();
		String accountToken = sharedHelper.getAccountToken();
		String phone = sharedHelper.getPhoneNumber();
		// When typing is disabled, reasonText is sent as last set, or null if nothing set it.
		if (customReasonEnabled) {
			reasonText = reasonInput.getText().toString().trim();
		}
		params.put("account_token", accountToken);
		params.put("phone", phone);
		params.put("type", "2");
		params.put("orderno", orderNumber);
		params.put("reason", reasonText);
		DialogUtils.showProgress(this);
		new ApiRequestTask("https://api.express-service.example/mobile/api/order/complaint", params, responseListener, ApiConstants.apiId011).execute();
	}

	/**
	 * 关闭当前页面
	 * 
	 * <pre>
	 * 返回到上级页面.
	 * </pre>
	 */
	private void closePage() {
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garvanor.express.user.base.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((RelativeLayout)findViewById(R.id.complaint_title_bar));
		backButton = (Button) findViewById(R.id.complaint_back_button);
		reasonList = (ListView) findViewById(R.id.complaint_reason_list);
		reasonInput = (EditText) findViewById(R.id.complaint_reason_input);
		// The submit button is looked up by the cancel_reason_submit_button id, and onClick
		// matches that same id, so the two must stay in step.
		submitButton = (Button) findViewById(R.id.cancel_reason_submit_button);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complaint_back_button:
			closePage();
			break;
		case R.id.cancel_reason_submit_button:
			submitComplaint();
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.garvanor.express.user.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		String[] reasonList = getResources().getStringArray(
				R.array.complaint_reason_array);
		// 投诉原因集合
		reasons = new ArrayList();
		for (int i = 0; i < reasonList.length; i++) {
			reasons.add(reasonList[i]);
		}
		loadOrderNumber();
		// 设置适配器
		reasonAdapter = new CancelReasonAdapter(this, reasons, handler);
		// The local array in onCreate shadows the reasonList field, so the ListView is reached
		// through this.reasonList.
		this.reasonList.setAdapter(reasonAdapter);
	}
}
