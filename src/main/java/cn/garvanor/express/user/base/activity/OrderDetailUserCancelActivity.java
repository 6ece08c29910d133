/*
 * Shows an order the user cancelled. It reads the Order extra, fetches the order details, and lets
 * the user start the searching animation or go back. The order type decides which blocks are
 * visible. The same-package callback and handler objects built with this activity receive the
 * details result and are handed to the dispatcher. The OrderDispatcher is created when the intent
 * is read and stopped in onDestroy.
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
import cn.garvanor.express.user.base.activity.utils.OrderDispatcher;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailUserCancelActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton searchingButton;
	private Button backButton;

	TextView orderNumberText;
	TextView createTimeText;
	TextView addressText;
	TextView remarkText;
	TextView phoneText;
	TextView nameText;
	TextView priceText;

	private OrderDispatcher orderStatusPoller;
	AnimationDrawable loadingAnimation;
	private String orderNumber;
	private Order orderInfo;
	private int orderStatus;
	private LinearLayout waitingLayout;
	private LinearLayout cancelInfoLayout;

	TextView cancelReasonText;

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout) findViewById(R.id.titlebar_layout3));

		backButton = (Button) findViewById(R.id.order_id_back3);
		waitingLayout = (LinearLayout) findViewById(R.id.order_redy_info);
		orderNumberText = (TextView) findViewById(R.id.tv_order_number3);
		createTimeText = (TextView) findViewById(R.id.tv_order_create_time3);
		addressText = (TextView) findViewById(R.id.tv_order_address3);
		remarkText = (TextView) findViewById(R.id.tv_order_attention3);

		cancelInfoLayout = (LinearLayout) findViewById(R.id.order_courier_cancelinfo);
		phoneText = (TextView) findViewById(R.id.tv_order_rec_phone3);
		nameText = (TextView) findViewById(R.id.tv_order_receiver3);
		priceText = (TextView) findViewById(R.id.tv_order_price3);

		searchingButton = (ImageButton) findViewById(R.id.img_btn_searching3);

		cancelReasonText = (TextView) findViewById(R.id.tv_go5_status2);

		backButton.setOnClickListener(this);
		searchingButton.setOnClickListener(this);

		// Requires the searching button's background to be an AnimationDrawable; startSearching
		// starts this instance.
		loadingAnimation = (AnimationDrawable) searchingButton.getBackground();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_searching3:
			startSearching();
			break;
		case R.id.order_id_back3:
			finish();
			break;
		default:
			break;
		}
	}

	private void requestOrderDetails() {
		Map params = new HashMap();
		String accountToken = sharedHelper.getAccountToken();
		String phone = sharedHelper.getPhoneNumber();
		params.put("account_token", accountToken);
		params.put("phone", phone);
		// orderNumber is null when the intent carried no Order, and is then sent as a null
		// orderno.
		params.put("orderno", orderNumber);

		DialogUtils.showProgress(this);
		new ApiRequestTask("https://api.parcel-service.example/mobile/api/order/details", params,
				detailsCallback, ApiConstants.apiId015).execute();
	}

	/**
	 * Initialised with the other fields before onCreate, so it is ready when requestOrderDetails
	 * runs.
	 */
	private HttpCallback detailsCallback = new OrderDetailCancelCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_user_cancel);
		// Must run before the request so that orderNumber is set; it also changes view visibility,
		// so the views found in initViews must already be bound.
		loadOrderFromIntent();
		requestOrderDetails();
	}

	private void loadOrderFromIntent() {
		Intent intent = getIntent();
		orderInfo = (Order) intent.getSerializableExtra("order_detail");
		if (orderInfo != null) {
			orderNumber = orderInfo.getOrderNo();
			orderStatus = orderInfo.getOrderType();
			// Type 2 shows the waiting block and hides the searching button and cancel info; other
			// types do the reverse.
			if (orderStatus == 2) {
				waitingLayout.setVisibility(View.VISIBLE);
				searchingButton.setVisibility(View.GONE);
				cancelInfoLayout.setVisibility(View.GONE);
			} else {
				waitingLayout.setVisibility(View.GONE);
				searchingButton.setVisibility(View.VISIBLE);
				cancelInfoLayout.setVisibility(View.VISIBLE);
			}
		}
		// Assigned outside the null check, so onDestroy has a dispatcher to stop even without an
		// Order extra.
		orderStatusPoller = new OrderDispatcher();
	}

	private void startSearching() {
		loadingAnimation.start();
		// Passes the order number and pollHandler to the dispatcher after starting the animation.
		orderStatusPoller.playVoiceFile(orderNumber, pollHandler);
	}

	Handler pollHandler = new OrderDetailCancelHandler(this);

	@Override
	protected void onDestroy() {
		orderStatusPoller.stopPlayer();
		super.onDestroy();
	}
}
