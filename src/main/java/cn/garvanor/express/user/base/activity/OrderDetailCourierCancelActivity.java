/*
 * Opened from a push message, this screen reads the order number from the push_message extra,
 * starts a LocationTracker that reports to pushCallback, and requests the order's details.
 * Submitting sends the order again as a new shout built from the order field and the optional
 * location, attaching the order-numbered voice file for types other than 2. The voice button plays
 * that file through OrderDispatcher, and onDestroy stops both the player and the tracker.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.activity.utils.LocationTracker;
import cn.garvanor.express.user.base.activity.utils.OrderDispatcher;
import cn.garvanor.express.user.base.activity.utils.LocationCallback;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.response.OrderShout;
import cn.garvanor.express.user.core.http.api.response.PushMessage;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.model.LocationInfo;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OrderDetailCourierCancelActivity extends BaseActivity implements OnClickListener{
	/**
	 * submitShout does nothing while this is null.
	 */
	Order order;
	private Button backButton;
	private Button submitButton;
	LinearLayout courierLayout;
	TextView orderNoView, senderView, recipientView, timeView, priceView, distanceView;
	LinearLayout customerLayout;
	TextView remarkView, statusView;
	ImageButton voiceButton;
	AnimationDrawable loadingAnimation;
	private String orderNo;
	String senderAddress,recipient;
	/**
	 * Sent as "order_src"; it is 0 unless set.
	 */
	int orderSource;
	int orderType;
	/**
	 * Optional; the coordinates are sent only when it is non-null.
	 */
	LocationInfo location;
	private OrderDispatcher dispatcher;
	private PushMessage pushMessage;
	private LocationTracker pushReceiver;
	private LocationCallback pushCallback = new OrderDetailCourierCancelInfoCallback(this);
	
	private HttpCallback detailCallback = new OrderDetailCourierCancelResultCallback(this);
	private void requestDetails(){
		Map params = new HashMap();
		String token = sharedHelper.getAccountToken(); 
		String phone = sharedHelper.getPhoneNumber(); 
		params.put("account_token",token);
		params.put("phone", phone);
		// orderNo comes from the push message, so loadPushMessage must run before this.
		params.put("orderno", orderNo);
		DialogUtils.showProgress(OrderDetailCourierCancelActivity.this);
		new ApiRequestTask("https://api.parcel-service.example/mobile/api/order/details",params, detailCallback,ApiConstants.apiId015).execute();
	}
	private void loadPushMessage(){
		// The push_message extra must be present, since its order number is read at once.
		pushMessage = (PushMessage)getIntent().getSerializableExtra("push_message");

		orderNo = pushMessage.getOrderNo();
		// Started here and stopped in onDestroy.
		pushReceiver = new LocationTracker(this,pushCallback);
		pushReceiver.start();
	}
	
	
	Handler timerHandler = new OrderDetailCourierCancelHandler(this);
	private void startSearch(){
		loadingAnimation.start();
		// Plays the file named after this order's number, the same file that submitShout uploads.
		dispatcher.playVoiceFile(orderNo,timerHandler);
	}
	private void submitShout(){
		if(order == null){
			return;
		}
		Map params = new HashMap();
		String token = sharedHelper.getAccountToken(); 
		String phone = sharedHelper.getPhoneNumber(); 
		params.put("account_token",token);
		params.put("phone", phone);
		if(location != null){
			params.put("longitude", location.getLongitude()+"");
			params.put("latitude", location.getLatitude()+"");
		}
		
		// The address and region fields come from the loaded order and not from the location.
		senderAddress = order.getSenderAddress();
		params.put("province", order.getProvince());
		params.put("city", order.getCity());
		params.put("region", order.getRegion());
		params.put("addrs", senderAddress);
		// Only the coordinates come from the location.
		params.put("order_src", orderSource+"");
		orderType = order.getOrderType();
		Map files = null;
		// Type 2 uploads nothing; other types attach "express/<orderNo>.amr" under the base
		// directory as the "voice" part.
		if(orderType == 2){
			params.put("type", "2");
		}else{
			params.put("type", "1");
			File file = new File("data/data/cn.garvanor.express.user.base/", "express/"+orderNo+".amr");
			files = new HashMap();
			files.put("voice", file);
		}
		// The destination is sent only when the order has a recipient address.
		recipient = order.getRecipientAddress();
		if(recipient != null){
			params.put("destination", recipient);
		}
		DialogUtils.showProgress(OrderDetailCourierCancelActivity.this);
		new ApiRequestTask("https://api.parcel-service.example/mobile/api/order/shout",params, shoutCallback, ApiConstants.apiId004,files).execute();
	}
	/**
	 * Declared after submitShout but assigned at construction, so it is set before any click can
	 * reach that method.
	 */
	private HttpCallback shoutCallback = new OrderDetailCourierCancelSubmitCallback(this);
	
	private void goHome(){
		openActivity(this, HomeActivity.class);
	}
	

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.order_detail_courier_title));
		backButton = (Button)findViewById(R.id.order_detail_courier_back);
		submitButton = (Button)findViewById(R.id.order_detail_courier_submit);
		courierLayout = (LinearLayout)findViewById(R.id.order_detail_courier_layout);
		orderNoView = (TextView)findViewById(R.id.order_detail_courier_number);
		senderView = (TextView)findViewById(R.id.order_detail_courier_sender);
		recipientView = (TextView)findViewById(R.id.order_detail_courier_recipient);
		timeView = (TextView)findViewById(R.id.order_detail_courier_time);
		customerLayout = (LinearLayout)findViewById(R.id.order_detail_customer_layout);
		priceView = (TextView)findViewById(R.id.order_detail_courier_price);
		distanceView = (TextView)findViewById(R.id.order_detail_courier_distance);
		remarkView = (TextView)findViewById(R.id.order_detail_courier_remark);
		voiceButton = (ImageButton)findViewById(R.id.order_detail_courier_loading);
		statusView = (TextView)findViewById(R.id.order_detail_courier_status);
		loadingAnimation = (AnimationDrawable)voiceButton.getBackground();
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		// The dispatcher is created here, so onDestroy can stop it.
		dispatcher = new OrderDispatcher();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.order_detail_courier_back:
			goHome();
			break;
		case R.id.order_detail_courier_loading:
			startSearch();
			break;
		case R.id.order_detail_courier_submit:
			submitShout();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_courier_cancel);
		// Must run before requestDetails, which sends the orderNo it sets.
		loadPushMessage();
		requestDetails();
	}

	@Override
	protected void onDestroy() {
		dispatcher.stopPlayer();
		// Stops the tracker started in loadPushMessage.
		pushReceiver.stop();
		super.onDestroy();
	}
}
