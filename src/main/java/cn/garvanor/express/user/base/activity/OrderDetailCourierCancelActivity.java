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
import cn.garvanor.express.user.base.R;
import cn.garvanor.express.user.base.activity.utils.LocationTracker;
import cn.garvanor.express.user.base.activity.utils.OrderDispatcher;
import cn.garvanor.express.user.base.activity.utils.TrackerListener;
import cn.garvanor.express.user.common.data.api.ApiConstants;
import cn.garvanor.express.user.common.data.api.bean.OrderShout;
import cn.garvanor.express.user.common.data.api.bean.PushMessage;
import cn.garvanor.express.user.common.data.api.http.ApiRequestTask;
import cn.garvanor.express.user.common.data.api.http.HttpCallback;
import cn.garvanor.express.user.common.data.model.LocationInfo;
import cn.garvanor.express.user.common.data.model.Order;
import cn.garvanor.express.user.common.util.DialogUtils;
import cn.garvanor.express.user.common.util.TitleBarHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OrderDetailCourierCancelActivity extends BaseActivity implements OnClickListener{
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
	int orderSource;
	int orderType;
	LocationInfo location;
	private OrderDispatcher dispatcher;
	private PushMessage pushMessage;
	private LocationTracker pushReceiver;
	private TrackerListener pushCallback = new TrackerListener() {
		
		@Override
		public void onSuccess() {
			showShortToast("您的信息已经提交，我们正在寻找这张订单，请耐心等待！");
		}
		
		@Override
		public void onStartOrder(){
			
		}
		
		@Override
		public void onCancel() {
			
		}
	};
	
	private HttpCallback detailCallback = new HttpCallback() {
		
		@Override
		public void onRequestDone(Map keys) {
			String status = getStatus(keys);
			if(status.equals(STATUS.SUCCESS)){
				order = (Order)((HashMap)keys.get("data")).get("order");
				orderNoView.setText(orderNo);
				orderSource = order.getOrderSource();
				remarkView.setText(order.getRemark());
				senderView.setText(order.getSenderAddress());
				recipientView.setText(order.getRecipientAddress());
				priceView.setText(order.getTotalPrice());
				timeView.setText(order.getFormatEstimateTime());
				distanceView.setText(order.getFormatDistance() + "公里");
				orderType = order.getOrderType();
				if(orderType == OrderType.TEXT){
					voiceButton.setVisibility(View.GONE);
					customerLayout.setVisibility(View.VISIBLE);
					courierLayout.setVisibility(View.GONE);
				}else{
					voiceButton.setVisibility(View.VISIBLE);
					loadingAnimation = (AnimationDrawable)voiceButton.getBackground();
					customerLayout.setVisibility(View.GONE);
					courierLayout.setVisibility(View.VISIBLE);
				}
				
				HashMap data = (HashMap)keys.get("data");
				String sourceName = (String)data.get("order_source");
				switch(orderSource){
				case OrderSource.CUSTOM:
					submitButton.setText("放弃订单，重新发布订单");
					statusView.setText(" 未接单");
					break;
				case OrderSource.GARVANOR:
					submitButton.setText("找快递费，不成功，直接发布");
					statusView.setText(" 等待您的确认");
					String serviceTel = (String)data.get("service_tel");
					if("".equals(serviceTel) || serviceTel == null){
						serviceTel = "无";
					}
					((TextView)findViewById(R.id.order_detail_phone)).setText(serviceTel);
					break;
				case OrderSource.PUSH:
					submitButton.setText("找快递费，不成功，直接发布");
					statusView.setText(" 等待您的确认");
					String userTel = (String)data.get("users");
					if("".equals(userTel) || userTel == null){
						userTel = "无";
					}
					((TextView)findViewById(R.id.order_detail_phone)).setText(userTel);
					break;
				case OrderSource.GRAB:
					submitButton.setText("找快递费，不成功，直接发布");
					statusView.setText(" 等待您的确认");
					String courierTel = (String)data.get("courier_data");
					if("".equals(courierTel) || courierTel == null){
						courierTel = "无";
					}
					((TextView)findViewById(R.id.order_detail_phone)).setText(courierTel);
					break;
				}
				((TextView)findViewById(R.id.order_detail_order_source)).setText(sourceName);
				showShortToast("订单超时，请重新发单！");
			}else{
				showShortToast((String)keys.get("errmsg"));
			}
		}
	};
	private void requestDetails(){
		Map params = new HashMap();
		String token = UserInfo.getAccountToken(); 
		String phone = UserInfo.getPhone(); 
		params.put("account_token",token);
		params.put("phone", phone);
		params.put("orderno", orderNo);
		DialogUtils.showLoading(OrderDetailCourierCancelActivity.this);
		new ApiRequestTask("http://api.parcel-service.example/mobile/api/order/details",params, detailCallback,ApiConstants.ORDER_DETAIL).execute();
	}
	private void loadPushMessage(){
		pushMessage = (PushMessage)getIntent().getSerializableExtra("push_message");

		orderNo = pushMessage.getOrderNumber();
		pushReceiver = new LocationTracker(this,pushCallback);
		pushReceiver.start();
	}
	
	
	Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message message)
        {
            switch(message.what)
            {
            case OrderDispatcher.MSG_START_RECORD_AMR:
                break;

            case OrderDispatcher.MSG_COURIER_COUNT:
                showLongToast("已推送" + message.obj + "个快递员,请耐心等待…");
                break;

            case OrderDispatcher.MSG_RECORD_SEC_CHANGED:
                break;

            case OrderDispatcher.MSG_RECORD_FINISH:
                submitShout();
            break;

            }
        }
	};
	private void startSearch(){
		loadingAnimation.start();
		dispatcher.dispatch(orderNo,timerHandler);
	}
	private void submitShout(){
		Map params = new HashMap();
		String token = UserInfo.getAccountToken(); 
		String phone = UserInfo.getPhone(); 
		params.put("account_token",token);
		params.put("phone", phone);
		if(location != null){
			params.put("longitude", location.getLongitude()+"");
			params.put("latitude", location.getLatitude()+"");
		}
		
		senderAddress = order.getSenderAddress();
		params.put("province", order.getProvince());
		params.put("city", order.getCity());
		params.put("region", order.getRegion());
		params.put("addrs", senderAddress);
		params.put("order_src", orderSource+"");
		orderType = order.getOrderType();
		Map files = null;
		if(orderType == 2){
			params.put("type", "2");
		}else{
			params.put("type", "1");
			File file = new File(Environment.getExternalStorageDirectory(), "express/"+orderNo+".amr");
			files = new HashMap();
			files.put("voice", file);
		}
		recipient = order.getRecipientAddress();
		if(recipient != null){
			params.put("destination", recipient);
		}
		DialogUtils.showLoading(OrderDetailCourierCancelActivity.this);
		new ApiRequestTask("http://api.parcel-service.example/mobile/api/order/shout",params, shoutCallback, ApiConstants.SHOUT,files).execute();
	}
	private HttpCallback shoutCallback = new HttpCallback(){
		@Override
		public void onRequestDone(Map keys) {
			String status = getStatus(keys);
			if(status.equals(STATUS.SUCCESS)){
				UserInfo.setCustomPhone((String) ((HashMap)keys.get("data")).get("customer_number"));
				Intent intent = new Intent(OrderDetailCourierCancelActivity.this,OrderCompleteActivity.class);
				String order_number = (String)((HashMap)keys.get("data")).get("orderno");
				intent.putExtra("order_type",orderType);
				intent.putExtra("order_shout",(OrderShout)((HashMap)keys.get("data")).get("shout"));
				intent.putExtra("order_number", order_number);
				intent.putExtra("sender_address", senderAddress);
				intent.putExtra("recipient_address", recipient);
				openActivity(intent);
				OrderDetailCourierCancelActivity.this.finish();
			}else{
				showShortToast(keys.get("errmsg").toString());
			}
		}
	};
	
	private void goHome(){
		openActivity(this, HomeActivity.class);
	}
	

	@Override
	protected void initViews() {
		TitleBarHelper.init((LinearLayout)findViewById(R.id.order_detail_courier_title));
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
		loadPushMessage();
		requestDetails();
	}

	
	
	
	
}
