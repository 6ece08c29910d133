/*
 * Shows an order that failed, opened from the order list with an order_detail extra. It reads the
 * order's number and type, switches the panels, and requests the full details from the server
 * through detailCallback. The complaint button opens ComplaintActivity with the order number, the
 * voice button plays the order-numbered file through OrderDispatcher, and back simply finishes.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.activity.utils.OrderDispatcher;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailFailActivity extends BaseActivity implements OnClickListener{
	private Order order;
	private Button backButton, complaintButton;
	private LinearLayout courierLayout;
	TextView orderNoView, senderView, recipientView, timeView, priceView, distanceView;
	TextView priceDetailView,timeDetailView;
	private LinearLayout customerLayout;
	TextView remarkView, statusView, reasonView, contactView,noteView, addressView;
	private ImageButton voiceButton;
	AnimationDrawable loadingAnimation;
	private String orderNo;
	private OrderDispatcher dispatcher;
	/**
	 * Holds the order's type, not its status; the value 2 selects the courier panel.
	 */
	private int status;
	private HttpCallback detailCallback = new OrderDetailFailResultCallback(this);
	private void requestDetails(){
		Map params = new HashMap();
		String token = sharedHelper.getAccountToken(); 
		String phone = sharedHelper.getPhoneNumber(); 
		params.put("account_token",token);
		params.put("phone", phone);
		// Null when no order extra was given; the request is still sent.
		params.put("orderno", orderNo);
		DialogUtils.showProgress(OrderDetailFailActivity.this);
		new ApiRequestTask("https://api.parcel-service.example/mobile/api/order/details",params, detailCallback,ApiConstants.apiId015).execute();
	}
	private void loadOrder(){
		order = (Order)getIntent().getSerializableExtra("order_detail");
		// Without an order extra, orderNo stays null and the panels keep their layout defaults.
		if(order != null){
			orderNo = order.getOrderNo();
			status = order.getOrderType();
			// Type 2 shows the courier panel and hides the voice button and the customer panel;
			// any other type does the reverse.
			if(status == 2){
				courierLayout.setVisibility(View.VISIBLE);
				voiceButton.setVisibility(View.GONE);
				customerLayout.setVisibility(View.GONE);
			}else{
				courierLayout.setVisibility(View.GONE);
				voiceButton.setVisibility(View.VISIBLE);
				customerLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// Created whether or not an order exists, so onDestroy can always stop it.
		dispatcher = new OrderDispatcher();
		
	}
	
	private void openComplaint(){
		Intent intent = new Intent(this, ComplaintActivity.class);
		// ComplaintActivity receives the order number under "order_number".
		intent.putExtra("order_number", orderNo);
		startActivityClearTop(intent);
	}
	
	private void startSearch(){
		loadingAnimation.start();
		// Plays the voice file named after this order, reporting to timerHandler.
		dispatcher.playVoiceFile(orderNo,timerHandler);
	}
	
	/**
	 * Declared after startSearch but assigned at construction, before any click.
	 */
	Handler timerHandler = new OrderDetailFailHandler(this);
	

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.order_detail_fail_title));
		backButton = (Button)findViewById(R.id.order_detail_fail_back);
		complaintButton = (Button)findViewById(R.id.order_detail_fail_complaint);
		courierLayout = (LinearLayout)findViewById(R.id.order_detail_fail_info_layout);
		orderNoView = (TextView)findViewById(R.id.order_detail_fail_number);
		senderView = (TextView)findViewById(R.id.order_detail_fail_sender);
		recipientView = (TextView)findViewById(R.id.order_detail_fail_recipient);
		timeView = (TextView)findViewById(R.id.order_detail_fail_time);
		priceView = (TextView)findViewById(R.id.order_detail_fail_price);
		distanceView = (TextView)findViewById(R.id.order_detail_fail_distance);
		customerLayout = (LinearLayout)findViewById(R.id.order_detail_fail_order_info_layout);
		remarkView = (TextView)findViewById(R.id.order_detail_fail_remark);
		statusView = (TextView)findViewById(R.id.order_detail_fail_status);
		reasonView = (TextView)findViewById(R.id.order_detail_fail_reason);
		contactView = (TextView)findViewById(R.id.order_detail_fill_contact);
		noteView = (TextView)findViewById(R.id.order_detail_fail_note);
		voiceButton = (ImageButton)findViewById(R.id.order_detail_fail_voice);
		addressView = (TextView)findViewById(R.id.order_detail_fail_order_order_address);
		priceDetailView = (TextView)findViewById(R.id.order_detail_fail_price1);
		timeDetailView = (TextView)findViewById(R.id.order_detail_fail_time1);
		backButton.setOnClickListener(this);
		complaintButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		// The voice button's background must be an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable)voiceButton.getBackground();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.order_detail_fail_back:
			// Back only finishes, which returns to the list this screen was opened from.
			this.finish();
			break;
		case R.id.order_detail_fail_complaint:
			openComplaint();
			break;
		case R.id.order_detail_fail_voice:
			startSearch();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_fail);
		// Must run before requestDetails, which sends the orderNo it reads.
		loadOrder();
		requestDetails();
	}

	@Override
	protected void onDestroy() {
		dispatcher.stopPlayer();
		super.onDestroy();
	}

	
	
	
	
}
