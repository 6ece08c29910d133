/*
 * Shows an order's details and its courier, taking the order number from whichever intent extra is
 * present and then fetching the details from the server. From here the user can call the courier,
 * finish the order through the finish endpoint, open the cancel reason screen or go back.
 * orderInfo, courierPhone and the courier views are package-visible, so the same-package callbacks
 * built with this activity can reach them.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.response.ContactCourierResponse;
import cn.garvanor.express.user.core.http.api.response.PushMessage;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.util.HashMap;
import java.util.Map;

public class RobOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private Button cancelOrderButton;
	private Button finishOrderButton;

	TextView orderStatusText;

	TextView courierNameText;
	ImageView courierAvatar;
	RatingBar ratingBar;
	TextView scoreText;

	TextView priceText;
	private ImageView callCourierButton;

	Order orderInfo;
	private PushMessage pushMessage;
	private ContactCourierResponse contactResponse;

	String courierPhone;

	private String orderNumber;

	/**
	 * Read from the order_page_flag extra, defaulting to 0; goBack uses it to choose between
	 * finishing and opening the home screen.
	 */
	private int pageFlag;

	private HttpCallback detailsCallback = new RobOrderDetailCallback(this);

	private HttpCallback finishCallback = new RobOrderSubmitCallback(this);

	Bitmap avatarBitmap;

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((RelativeLayout) findViewById(R.id.titlebar_layout4));

		backButton = (Button) findViewById(R.id.btn_back);
		cancelOrderButton = (Button) findViewById(R.id.btn_order_cancel);
		finishOrderButton = (Button) findViewById(R.id.btn_order_finish);
		courierNameText = (TextView) findViewById(R.id.tv_courier_name);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		scoreText = (TextView) findViewById(R.id.tv_courier_mark);
		callCourierButton = (ImageView) findViewById(R.id.btn_call);
		orderStatusText = (TextView) findViewById(R.id.tv_order_status);
		priceText = (TextView) findViewById(R.id.tv_order_price4);
		courierAvatar = (ImageView) findViewById(R.id.img_order_courier);

		backButton.setOnClickListener(this);
		cancelOrderButton.setOnClickListener(this);
		finishOrderButton.setOnClickListener(this);
		callCourierButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			goBack();
			break;
		case R.id.btn_order_cancel:
			openCancelReason();
			break;
		case R.id.btn_call:
			callCourier();
			break;
		case R.id.btn_order_finish:
			finishOrder();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// readIntent sets orderNumber before requestOrderDetails sends it.
		readIntent();
		requestOrderDetails();
	}

	private void readIntent() {
		Intent intent = getIntent();
		pageFlag = intent.getIntExtra("order_page_flag", 0);
		Order order = (Order) intent.getSerializableExtra("order_detail");
		pushMessage = (PushMessage) intent.getSerializableExtra("push_message");
		contactResponse = (ContactCourierResponse) intent.getSerializableExtra("contactCourierResponseInfo");
		// The order number is taken from the Order extra first, then the push message, then the
		// contact-courier response; if none is present, orderNumber stays null.
		if (order != null) {
			orderNumber = order.getOrderNo();			
		} else {
			if (pushMessage != null) {
				orderNumber = pushMessage.getOrderNo();
			} else if (contactResponse != null) {
				orderNumber = contactResponse.getOrder().getOrderNo();
			}
		}
	}

	private void requestOrderDetails() {
		Map params = new HashMap();
		String accountToken = sharedHelper.getAccountToken();
		String phone = sharedHelper.getPhoneNumber();
		params.put("account_token", accountToken);
		params.put("phone", phone);
		params.put("orderno", orderNumber);

		DialogUtils.showProgress(this);
		new ApiRequestTask("https://api.parcel-service.example/mobile/api/order/details", params,
				detailsCallback, ApiConstants.apiId015).execute();
	}

	private void callCourier() {
		// courierPhone is package-visible and is dialled with whatever value it holds at tap time.
		DialogUtils.callPhone(this, courierPhone);
	}

	private void finishOrder() {
		String phone = sharedHelper.getPhoneNumber();
		String token = sharedHelper.getAccountToken();
		Map params = new HashMap();
		params.put("phone", phone);
		params.put("account_token", token);
		// Finishing sends the same identity fields as the details request, but to the finish
		// endpoint with finishCallback.
		params.put("orderno", orderNumber);

		DialogUtils.showProgress(this);
		new ApiRequestTask("https://api.parcel-service.example/mobile/api/order/finish", params,
				finishCallback, ApiConstants.apiId006).execute();
	}

	private void openCancelReason() {
		Intent intent = new Intent(this, CancelOrderReasonActivity.class);
		// Passes orderInfo under order_detail; whatever that field holds at tap time is what the
		// next screen receives.
		intent.putExtra("order_detail", orderInfo);
		startActivityClearTop(intent);
	}

	private void goBack() {
		// A flag of 1 just closes this screen; any other value, including the default 0, opens the
		// home screen and leaves this one in place.
		if (pageFlag == 1) {
			finish();
		} else {
			openActivity(this, HomeActivity.class);
		}
	}
}
