/*
 * Confirms a new order before it is sent. It shows the sender and, for type 2, the recipient from
 * the intent. Submitting posts a shout request built from the account, the optional location and
 * the addresses; types other than 2 attach the recorded voice file. The voice button plays the
 * recording through OrderDispatcher, which reports to dispatchHandler, and back opens the home
 * screen.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import cn.garvanor.express.user.base.activity.utils.OrderDispatcher;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.response.OrderShout;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.model.LocationInfo;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OrderConfirmationActivity extends BaseActivity implements OnClickListener{
	private Button backButton;
	int orderType;
	private ImageButton loadingButton;
	private TextView senderView,recipientView;
	private Button submitButton;
	private LinearLayout courierLayout, customerLayout;
	String recipient,sender;
	AnimationDrawable loadingAnimation;
	private LocationInfo location;
	private OrderDispatcher dispatcher;
	/**
	 * Receives the shout result; it is built around this activity.
	 */
	private HttpCallback requestCallback = new OrderConfirmationResultCallback(this);
	
	/**
	 * Passed to the dispatcher when the recording is played.
	 */
	Handler dispatchHandler = new OrderConfirmationHandler(this);
	private void loadIntent(){
		Intent intent = this.getIntent();
		sender = intent.getStringExtra("sender_address");
		recipient = intent.getStringExtra("recipient_address");
		location = (LocationInfo)intent.getSerializableExtra("location_info");
		orderType = intent.getIntExtra("order_type",0);
		
		senderView.setText(sender);
		// The recipient text is filled only for type 2; other types show the customer panel
		// instead.
		if(orderType == 2){
			courierLayout.setVisibility(View.VISIBLE);
			customerLayout.setVisibility(View.GONE);
			recipientView.setText(recipient);
		}else{
			courierLayout.setVisibility(View.GONE);
			customerLayout.setVisibility(View.VISIBLE);
		}
		// Created during onCreate, so onDestroy can stop it.
		dispatcher = new OrderDispatcher();
	}
	
	private void submitOrder(){
		Map params = new HashMap();
		String token = sharedHelper.getAccountToken(); 
		String phone = sharedHelper.getPhoneNumber(); 
		params.put("account_token", token);
		params.put("phone", phone);
		// The location fields are sent only when a location_info extra was present.
		if(location != null){
			params.put("longitude", location.getLongitude()+"");
			params.put("latitude", location.getLatitude()+"");
			params.put("province", location.getProvince());
			params.put("city", location.getCity());
			params.put("region", location.getDistrict());
			params.put("addrs", location.getAddress());
		}
		// A sender address replaces the location's address under "addrs"; with both present, the
		// sender is sent.
		if(sender != null){
			params.put("addrs", sender);
		}
		Map files = null;
		// Type 2 sends no files, so files stays null; any other type sends "1" and attaches a
		// fixed voice file as the "voice" part.
		if(orderType == 2){
			params.put("type", "2");
		}else{
			params.put("type", "1");
			File file = new File("data/data/cn.garvanor.express.user.base/","express/voice.amr");
			files = new HashMap();
			files.put("voice", file);
		}
		// The destination is sent only when a recipient extra exists.
		if(recipient != null){
			params.put("destination", recipient);
		}
		DialogUtils.showProgress(OrderConfirmationActivity.this);
		// Unlike the list request, this task also receives the files map for upload.
		new ApiRequestTask("https://api.parcel-service.example/mobile/api/order/shout",params, requestCallback, ApiConstants.apiId004,files).execute();
	}
	
	private void startVoice(){
		loadingAnimation.start();
		dispatcher.playVoice(dispatchHandler);
		
	}
	private void goHome(){
		openActivity(this,HomeActivity.class);
	}
	

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.order_confirmation_title));
		backButton = (Button)findViewById(R.id.order_confirmation_back);
		loadingButton = (ImageButton)findViewById(R.id.order_confirmation_loading);
		senderView = (TextView)findViewById(R.id.order_confirmation_sender);
		recipientView = (TextView)findViewById(R.id.order_confirmation_recipient);
		submitButton = (Button)findViewById(R.id.order_confirmation_submit);
		courierLayout = (LinearLayout)findViewById(R.id.order_confirmation_courier_layout);
		customerLayout = (LinearLayout)findViewById(R.id.order_confirmation_customer_layout);
		backButton.setOnClickListener(this);
		loadingButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The loading button's background must be an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable)loadingButton.getBackground(); 
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.order_confirmation_back:
			goHome();
			break;
		case R.id.order_confirmation_loading:
			startVoice();
			break;
		case R.id.order_confirmation_submit:
			submitOrder();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirmation);
		loadIntent();
	}

	@Override
	protected void onDestroy() {
		dispatcher.stopPlayer();
		super.onDestroy();
	}

	
	
	
	
}
