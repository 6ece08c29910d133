/*
 * Shows a submitted order while couriers are being notified, filled from the launching intent. An
 * order_detail extra overrides the separate address, number and shout extras. Type 2 shows the
 * courier panel; other types show the customer panel and a voice button, which starts the
 * animation and has OrderDispatcher play the voice file named after the order, reporting to
 * handler. A message with what 10 updates the pushed-courier count. Every exit goes through
 * finishOrder, which either finishes or opens home depending on order_page_flag and then stops
 * playback.
 */
package cn.garvanor.express.user.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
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
import cn.garvanor.express.user.base.activity.utils.TrackerListener;
import cn.garvanor.express.user.core.http.api.response.OrderShout;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCompleteActivity extends BaseActivity implements Callback, OnClickListener{
	private Button backButton;
	private ImageButton loadingButton;
	AnimationDrawable loadingAnimation;
	private TextView senderView,recipientView,orderNoView,courierCountView,shoutView;
	private TextView senderDetailView, orderNoDetailView,courierCountDetailView,shoutDetailView;
	private Button submitButton;
	private LinearLayout courierLayout, customerLayout;
	/**
	 * Static, and replaced on each onCreate, so it points at the latest instance of this screen
	 * for code that posts count updates.
	 */
	public static Handler timerHandler;
	private String recipientAddress,senderAddress;
	/**
	 * 接单推送员提示
	 */
	String courierHint;// 接单推送员提示
	private int orderType, pageFlag, courierCount;
	String orderNumber;
	private OrderShout shout;
	private String  shoutText;
	private OrderDispatcher dispatcher;
	/**
	 * Both callbacks are built around this activity when it is constructed.
	 */
	HttpCallback shoutCallback = new CancelOrderCompleteCallback(this);
	HttpCallback detailCallback = new OrderCompleteResultCallback(this);
	/**
	 * A cancel or a success both end the screen; success stops the player first, and finishOrder
	 * stops it again.
	 */
	TrackerListener listener = new TrackerListener() {
		public void onStartOrder()
        {

        }
         
		public void onCancel()
		{
			finishOrder();
		}

		public void onSuccess()
		{
			dispatcher.stopPlayer();
			finishOrder();
		}
	};
	/**
	 * Passed to the dispatcher in startSearch.
	 */
	Handler handler = new OrderCompleteHandler(this);
	
	private  void loadIntent(Intent intent){
		// onCreate passes null so the launching intent is read, while onNewIntent passes its new
		// intent.
		if(intent == null){
			intent = this.getIntent();
		}
		pageFlag = intent.getIntExtra("order_page_flag", 0);
		orderType = intent.getIntExtra("order_type", 0);
		shout = (OrderShout)intent.getSerializableExtra("order_shout");
		orderNumber = intent.getStringExtra("order_number");
		// The shout's create date is kept only when no order extra replaces it below.
		if(shout != null)
		{
			shoutText = shout.getCreateDate();
		}
		senderAddress = intent.getStringExtra("sender_address");
		recipientAddress = intent.getStringExtra("recipient_address");
		Order order = (Order)intent.getSerializableExtra("order_detail");
		// courierCount is set only from an order, so without one it keeps its previous value, 0 on
		// first load.
		if(order != null){
			orderType = order.getOrderType();
			orderNumber = order.getOrderNo();
			shoutText = order.getCreateDate();
			senderAddress = order.getSenderAddress();
			recipientAddress = order.getRecipientAddress();
			courierCount = order.getPushCount();
		}
		
		// Type 2 shows the courier panel and hides both the voice button and the customer panel;
		// any other type does the reverse.
		if(orderType == 2){
			courierLayout.setVisibility(View.VISIBLE);
			loadingButton.setVisibility(View.GONE);
			customerLayout.setVisibility(View.GONE);
		}else{
			courierLayout.setVisibility(View.GONE);
			loadingButton.setVisibility(View.VISIBLE);
			customerLayout.setVisibility(View.VISIBLE);
		}
		
		//赋值
		orderNoView.setText(orderNumber);
		orderNoDetailView.setText(orderNumber);
		shoutView.setText(shoutText);
		shoutDetailView.setText(shoutText);
		senderView.setText(senderAddress);
		senderDetailView.setText(senderAddress);
		recipientView.setText(recipientAddress);
		// For example, a courierCount of 3 shows "已推送3个快递员,请耐心等待…".
		courierCountView.setText("已推送"+ courierCount +"个快递员,请耐心等待…");
		courierCountDetailView.setText("已推送"+ courierCount +"个快递员,请耐心等待…");
		// A new dispatcher is made on each load; onNewIntent stops the old one before calling
		// here.
		dispatcher = new OrderDispatcher();
	}
	
	private void subscribe(){
		// Passes a cancel action and a keep-waiting action, both built around this activity, to
		// the confirm dialog.
		showConfirmCancelDialog(new CancelOrderAction(this), new OrderCompleteCancelAction(this));
	}
	private void startSearch(){
		loadingAnimation.start();
		dispatcher.playVoiceFile(orderNumber, handler);
		
	}
	private void finishOrder(){
		// A flag of 1 comes from OrderActivity, so finishing returns to that list; any other value
		// opens HomeActivity.
		if(pageFlag == 1){
			this.finish();
		}else{
			openActivity(this, HomeActivity.class);
		}
		// Runs after the navigation call, since neither finish nor openActivity stops this method.
		dispatcher.stopPlayer();
	}

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.order_complete_title));
		backButton = (Button)findViewById(R.id.order_complete_back);
		loadingButton = (ImageButton)findViewById(R.id.order_complete_loading);
		loadingAnimation = (AnimationDrawable)loadingButton.getBackground();
		senderView = (TextView)findViewById(R.id.order_complete_sender);
		recipientView = (TextView)findViewById(R.id.order_complete_recipient);
		orderNoView = (TextView)findViewById(R.id.order_complete_number);
		shoutView = (TextView)findViewById(R.id.order_complete_shout);
		courierLayout = (LinearLayout)findViewById(R.id.order_complete_courier_layout);
		courierCountView = (TextView)findViewById(R.id.order_complete_courier_count);
		senderDetailView = (TextView)findViewById(R.id.order_complete_sender_detail);
		orderNoDetailView = (TextView)findViewById(R.id.order_complete_number_detail);
		shoutDetailView = (TextView)findViewById(R.id.order_complete_shout_detail);
		customerLayout = (LinearLayout)findViewById(R.id.order_complete_customer_layout);
		courierCountDetailView = (TextView)findViewById(R.id.order_complete_courier_count_detail);
		
		submitButton = (Button)findViewById(R.id.order_complete_submit);
		backButton.setOnClickListener(this);
		loadingButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}


	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		// What 10 carries the new count as a String in obj, shown in both the summary and the
		// detail views.
		case 10:
			String count = (String)msg.obj;
			courierCountView.setText("已推送"+count+"个快递员,请耐心等待…");
			courierCountDetailView.setText("已推送"+count+"个快递员,请耐心等待…");
			break;
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.order_complete_back:
			finishOrder();
			break;
		case R.id.order_complete_loading:
			startSearch();
			break;
		case R.id.order_complete_submit:
			subscribe();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_complete);
		//加载intent
		loadIntent(null);
		timerHandler = new Handler(this);
	}

	@Override
	protected void onDestroy() {
		dispatcher.stopPlayer();
		super.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stops the previous order's voice and animation before the new intent replaces the fields
		// and the dispatcher.
		dispatcher.stopPlayer();
		loadingAnimation.stop();
		loadIntent(intent);
	}
	
	
}
