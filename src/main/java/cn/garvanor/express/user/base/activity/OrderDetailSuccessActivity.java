/*
 * Shows one order passed in the intent, fetches fresh details for it from the order details
 * endpoint, and lets the user confirm the order, open a complaint or start the searching
 * animation. The Order extra's type decides the layout: either the courier info block is shown, or
 * the searching button and bottom bar are. Many view and data fields are package-private, so the
 * same-package callback and handler objects built with this activity can read and write them. The
 * OrderDispatcher is created when the intent is read and stopped in onDestroy.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.AddressActionCallback;
import cn.garvanor.express.user.base.activity.utils.OrderDispatcher;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailSuccessActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout courierInfoLayout;

	TextView courierText;

	TextView statusText;

	TextView timeText;

	TextView distanceText;

	TextView feeText;

	TextView tipText;

	private Button confirmOrderButton;

	private LinearLayout bottomLayout;

	private Button rechooseButton;

	TextView orderNumberText;

	TextView createTimeText;

	TextView priceText;

	TextView addressText;

	TextView receiverText;

	TextView phoneText;

	TextView remarkText;

	private Button backButton;

	private Button complaintButton;

	private ImageButton searchingButton;

	private int orderStatus;

	private OrderDispatcher orderStatusPoller;

	String orderNumber;

	private Order order;

	String courierName;

	String destination;

	/**
	 * Built during field initialisation, with this activity, before onCreate runs; confirmOrder
	 * hands it to the message dialog.
	 */
	private AddressActionCallback confirmListener = new OrderDetailSuccessShoutAgainAction(this);

	AnimationDrawable loadingAnimation;

	private HttpCallback detailsCallback = new OrderDetailSuccessResultCallback(this);

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout) findViewById(R.id.titlebar_layout));

		backButton = (Button) findViewById(R.id.order_id_back);
		complaintButton = (Button) findViewById(R.id.btn_order_complaint);
		courierInfoLayout = (LinearLayout) findViewById(R.id.order_courier_info);
		orderNumberText = (TextView) findViewById(R.id.tv_order_number);
		createTimeText = (TextView) findViewById(R.id.tv_order_create_time);
		priceText = (TextView) findViewById(R.id.tv_order_price);
		addressText = (TextView) findViewById(R.id.tv_order_address);
		receiverText = (TextView) findViewById(R.id.tv_order_receiver);
		phoneText = (TextView) findViewById(R.id.tv_order_rec_phone);
		remarkText = (TextView) findViewById(R.id.tv_order_attention);
		confirmOrderButton = (Button) findViewById(R.id.btn_order_success_confirm);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_order_street);
		courierText = (TextView) findViewById(R.id.tv_street_courier);
		statusText = (TextView) findViewById(R.id.tv_get_order_status);
		timeText = (TextView) findViewById(R.id.tv_street_wait_time);
		distanceText = (TextView) findViewById(R.id.tv_standby_distance);
		feeText = (TextView) findViewById(R.id.tv_standby_price);
		tipText = (TextView) findViewById(R.id.tv_standby_attention);
		searchingButton = (ImageButton) findViewById(R.id.img_btn_searching);
		rechooseButton = (Button) findViewById(R.id.btn_rechoose);
		backButton.setOnClickListener(this);
		complaintButton.setOnClickListener(this);
		searchingButton.setOnClickListener(this);
		confirmOrderButton.setOnClickListener(this);
		rechooseButton.setOnClickListener(this);

		// The cast requires the searching button's background to be an AnimationDrawable;
		// startSearching later starts this same instance.
		loadingAnimation = (AnimationDrawable) searchingButton.getBackground();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_searching:
			startSearching();
			break;
		case R.id.btn_rechoose:
		// The rechoose and confirm buttons fall through to the same confirmation prompt.
		case R.id.btn_order_success_confirm:
			confirmOrder();
			break;
		case R.id.btn_order_complaint:
			openComplaint();
			break;
		case R.id.order_id_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
		// Reading the intent comes first because it sets orderNumber, which requestOrderDetails
		// sends; it also changes view visibility, so the view fields must already be bound by
		// then.
		loadOrderFromIntent();
		requestOrderDetails();
	}

	@Override
	protected void onDestroy() {
		// orderStatusPoller is assigned in loadOrderFromIntent outside its null check, so once
		// onCreate has run this call has a target even when no Order extra arrived.
		orderStatusPoller.stopPlayer();
		super.onDestroy();
	}

	private void requestOrderDetails() {
		// The request carries the stored account token and phone plus the order number; with no
		// Order extra, orderno is null, which HashMap accepts.
		Map params = new HashMap();
		String accountToken = sharedHelper.getAccountToken();
		String phone = sharedHelper.getPhoneNumber();
		params.put("account_token", accountToken);
		params.put("phone", phone);
		params.put("orderno", orderNumber);

		// The progress dialog is shown just before the request goes out; detailsCallback receives
		// the result.
		DialogUtils.showProgress(this);
		new ApiRequestTask("https://api.parcel-service.example/mobile/api/order/details", params,
				detailsCallback, ApiConstants.apiId015).execute();
	}

	private void loadOrderFromIntent() {
		Intent intent = getIntent();
		order = (Order) intent.getSerializableExtra("order_detail");
		if (order != null) {
			orderStatus = order.getOrderType();
			orderNumber = order.getOrderNo();
			// Order type 2 shows the courier info block and hides the searching button and bottom
			// bar; every other type does the reverse.
			if (orderStatus == 2) {
				courierInfoLayout.setVisibility(View.VISIBLE);
				searchingButton.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			} else {
				courierInfoLayout.setVisibility(View.GONE);
				searchingButton.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
			}
		}
		orderStatusPoller = new OrderDispatcher();
	}

	private void openComplaint() {
		Intent intent = new Intent(this, ComplaintActivity.class);
		intent.putExtra("order_number", orderNumber);
		startActivityClearTop(intent);
	}

	private void confirmOrder() {
		StringBuffer msg = new StringBuffer();
		// Builds a prompt asking whether to place the order with courierName; whatever that
		// package-visible field holds at tap time goes into the text.
		msg.append("亲，你确定给").append(courierName).append("下订单吗？");
		showMessageDialog(confirmListener, msg.toString());
	}

	private void startSearching() {
		loadingAnimation.start();
		// Starts the animation, then passes the order number and pollHandler to the dispatcher;
		// pollHandler is a field initialiser, so it exists before any click.
		orderStatusPoller.playVoiceFile(orderNumber, pollHandler);
	}

	HttpCallback pollCallback = new OrderDetailSuccessContactCallback(this);

	Handler pollHandler = new OrderDetailSuccessHandler(this);
}
