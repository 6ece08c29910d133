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
import cn.garvanor.express.user.base.IListener;
import cn.garvanor.express.user.base.LoadListener;
import cn.garvanor.express.user.base.R;
import cn.garvanor.express.user.base.activity.utils.OrderDispatcher;
import cn.garvanor.express.user.common.data.api.bean.OrderShout;
import cn.garvanor.express.user.common.data.api.http.HttpCallback;
import cn.garvanor.express.user.common.data.model.Order;
import cn.garvanor.express.user.common.util.DialogUtils;
import cn.garvanor.express.user.common.util.TitleBarHelper;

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
	public static Handler timerHandler;
	private String recipientAddress,senderAddress;
	String courierHint;// 接单推送员提示
	private int orderType, pageFlag, courierCount;
	String orderNumber;
	private OrderShout shout;
	private String  shoutText;
	private OrderDispatcher dispatcher;
	LoadListener dispatchCallback = new LoadListener() {
		public void onLoadSuccess(List data) {
			if(data != null){
				for(int i = 0; i < data.size(); i++){
		        	((Dialog)data.get(i)).dismiss();
		        }
			}
	        showShortToast("推送成功，请耐心等待接单电话…");
	        finishOrder();
		}
		
		public void onLoadFailure(Object errorCode) {
			DialogUtils.showAlert(OrderCompleteActivity.this, "出错啦", errorCode.toString());
		}
		
		public void onLoadNoData() {
			DialogUtils.showAlert(OrderCompleteActivity.this, "出错啦", NetworkTool.ERROR_SERVER);
		}
		
		public void onConnectionFailure() {
			DialogUtils.showAlert(OrderCompleteActivity.this, "请检查你的网络", NetworkTool.ERROR_NETWOWRK);
		}
	};
	HttpCallback shoutCallback = new HttpCallback() {

		@Override
		public void onRequestDone(Map keys) {
			String status = getStatus(keys);
			if(status.equals(STATUS.SUCCESS)){
				if(orderType == OrderType.VOICE){
					DialogUtils.showAlert(OrderCompleteActivity.this, "温馨提示", "您的特快专递信息已经传送到距您最近的一个服务门店。短信通知5-10名专递员，按照接单顺序进行专递员信息推送。请耐心等待专递员来电或短信。");
				}else{
					courierHint = (String)keys.get("errmsg");
					courierLayout.setVisibility(View.VISIBLE);
					loadingButton.setVisibility(View.GONE);
					customerLayout.setVisibility(View.GONE);
				}
				orderNumber = (String) ((HashMap)keys.get("data")).get("orderno");
				UserInfo.setCustomPhone((String) ((HashMap)keys.get("data")).get("customer_number"));
				if(orderType == OrderType.VOICE){
					DialogUtils.showAlert(OrderCompleteActivity.this, "温馨提示", "您的特快专递信息已经传送到距您最近的一个服务门店。短信通知5-10名专递员，按照接单顺序进行专递员信息推送。请耐心等待专递员来电或短信。");
				
				}else{
					DialogUtils.setConfirmListener(new IConfirmListener() {
						
						@Override
						public void onConfirmed() {
							startSearch();
						}
					});
					DialogUtils.showConfirm(OrderCompleteActivity.this, "系统提示", "系统根据您填写的发件人地址寻找推送范围内距您最近的专递员。<br>您已等待<font color=red>"+Config.AUTO_CANCEL_TIME+"</font>分钟，暂未取得该区域的服务。<br>是否继续等待？", 1);
				}
			}else{
				DialogUtils.showAlert(OrderCompleteActivity.this, "出错啦", (String) keys.get("errmsg"));
			}

		}

	};
	IListener listener = new IListener() {
		public void onStartOrder()
        {

        }
         
		public void onCancel()
		{
			finishOrder();
		}

		public void onSuccess()
		{
			dispatcher.cancel();
			finishOrder();
		}
	};
	HttpCallback confirmCallback = new HttpCallback() {

		@Override
		public void onRequestDone(Map keys) {
			String status = getStatus(keys);
			if(status.equals(STATUS.SUCCESS)){
				finishOrder();
			}else{
				showShortToast((String) keys.get("errmsg"));
			}
		}

	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 交给 handleMessage(Message) 更新推送人数
			OrderCompleteActivity.this.handleMessage(msg);
		}
	};
	
	private  void loadIntent(Intent intent){
		if(intent == null){
			intent = this.getIntent();
		}
		pageFlag = intent.getIntExtra("order_page_flag", 0);
		orderType = intent.getIntExtra("order_type", 0);
		shout = (OrderShout)intent.getSerializableExtra("order_shout");
		orderNumber = intent.getStringExtra("order_number");
		if(shout != null)
		{
			shoutText = shout.getShoutText();
		}
		senderAddress = intent.getStringExtra("sender_address");
		recipientAddress = intent.getStringExtra("recipient_address");
		Order order = (Order)intent.getSerializableExtra("order_detail");
		if(order != null){
			orderType = order.getOrderType();
			orderNumber = order.getOrderNumber();
			shoutText = order.getShoutText();
			senderAddress = order.getSenderAddress();
			recipientAddress = order.getRecipientAddress();
			courierCount = order.getCourierCount();
		}
		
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
		courierCountView.setText("已推送"+ courierCount +"个快递员,请耐心等待…");
		courierCountDetailView.setText("已推送"+ courierCount +"个快递员,请耐心等待…");
		dispatcher = new OrderDispatcher();
	}
	
	private void subscribe(){
		registerListeners(dispatchCallback, listener);
		dispatcher.cancel();
	}
	private void startSearch(){
		loadingAnimation.start();
		dispatcher.dispatch(orderNumber, handler);
		
	}
	private void finishOrder(){
		if(pageFlag == 1){
			this.finish();
		}else{
			openActivity(this, HomeActivity.class);
		}
		dispatcher.cancel();
	}

	@Override
	protected void initViews() {
		TitleBarHelper.init((LinearLayout)findViewById(R.id.order_complete_title));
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
		case 10:
			String count = (String)msg.obj;
			courierCountView.setText("已推送"+count+"个快递员,请耐心等待…");
			courierCountDetailView.setText("已推送"+count+"个快递员,请耐心等待…");
			break;
		}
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
		dispatcher.cancel();
		super.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadIntent(intent);
	}
	
	
}
