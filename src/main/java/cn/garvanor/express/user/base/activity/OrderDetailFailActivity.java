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
import cn.garvanor.express.user.base.R;
import cn.garvanor.express.user.base.activity.utils.OrderDispatcher;
import cn.garvanor.express.user.common.data.api.ApiConstants;
import cn.garvanor.express.user.common.data.api.http.ApiRequestTask;
import cn.garvanor.express.user.common.data.api.http.HttpCallback;
import cn.garvanor.express.user.common.data.model.Order;
import cn.garvanor.express.user.common.util.DialogUtils;
import cn.garvanor.express.user.common.util.TitleBarHelper;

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
	private int status;
	private HttpCallback detailCallback = new HttpCallback() {
		
		@Override
		public void onRequestDone(Map keys) {
			String status = getStatus(keys);
			if(status.equals(STATUS.SUCCESS)){
				order = (Order)((HashMap)keys.get("data")).get("order");
				orderNoView.setText(orderNo);
				priceView.setText("<font color='#707070'>预估：</font>"+order.getTotalPrice() + "元");
				priceDetailView.setText(Html.fromHtml("<font color='#707070'>预估：</font><font color='#f07d05'>"+order.getTotalPrice()+"</font>元"));
				timeView.setText(order.getFormatEstimateTime());
				timeDetailView.setText(order.getFormatEstimateTime());
				distanceView.setText("<font color='#707070'>距离：</font>"+order.getFormatDistance() + "公里");
				senderView.setText(order.getSenderAddress());
				recipientView.setText(order.getRecipientAddress());
				int orderType = order.getOrderType();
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
				int orderSource = (Integer)data.get("order_src");
				switch(orderSource){
				case OrderSource.GARVANOR:
					String serviceTel = (String)data.get("service_tel");
					if("".equals(serviceTel) || serviceTel == null){
						serviceTel = "无";
					}
					contactView.setText(serviceTel);
					break;
				case OrderSource.PUSH:

					String userTel = (String)data.get("users");
					contactView.setText(userTel);
					break;
				case OrderSource.GRAB:
					String courierTel = (String)data.get("courier_data");
					contactView.setText(courierTel);
					break;
				case OrderSource.CUSTOM:
					contactView.setText("未接单");
				}
				
				reasonView.setText((String)data.get("courier_errtext"));
				remarkView.setText(order.getRemark());
				noteView.setText((String)data.get("failcause"));
				statusView.setText((String)data.get("status_txt"));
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
		DialogUtils.showLoading(OrderDetailFailActivity.this);
		new ApiRequestTask("http://api.parcel-service.example/mobile/api/order/details",params, detailCallback,ApiConstants.ORDER_DETAIL).execute();
	}
	private void loadOrder(){
		order = (Order)getIntent().getSerializableExtra("order_detail");
		if(order != null){
			orderNo = order.getOrderNumber();
			status = order.getOrderType();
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
		
		dispatcher = new OrderDispatcher();
		
	}
	
	private void openComplaint(){
		Intent intent = new Intent(this, ComplaintActivity.class);
		intent.putExtra("order_number", orderNo);
		openActivity(intent);
	}
	
	private void startSearch(){
		loadingAnimation.start();
		dispatcher.dispatch(orderNo,timerHandler);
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
            break;

            }
        }
	};
	

	@Override
	protected void initViews() {
		TitleBarHelper.init((LinearLayout)findViewById(R.id.order_detail_fail_title));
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
		loadingAnimation = (AnimationDrawable)voiceButton.getBackground();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.order_detail_fail_back:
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
		loadOrder();
		requestDetails();
	}

	@Override
	protected void onDestroy() {
		dispatcher.cancel();
		super.onDestroy();
	}

	
	
	
	
}
