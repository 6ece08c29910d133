/*
 * Handles an order that no courier has taken. It reads the push message from the intent, starts
 * location tracking and fetches the order details, then offers to resend the order, contact
 * couriers, start the voice animation or go home. The order number comes only from the push
 * message. orderInfo and locationInfo are package-visible, so the same-package callbacks built
 * with this activity can fill them in. shoutOrder sends nothing until orderInfo is set, and
 * includes coordinates only when locationInfo is present. onDestroy stops both the dispatcher and
 * the location tracker.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.activity.utils.LocationCallback;
import cn.garvanor.express.user.base.activity.utils.LocationTracker;
import cn.garvanor.express.user.base.activity.utils.OrderDispatcher;
import cn.garvanor.express.user.model.LocationInfo;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.response.PushMessage;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OrderDetailTimeOutActivity extends BaseActivity implements View.OnClickListener {

	private Button homeButton;
	private Button reshoutButton;
	private Button contactCourierButton;

	LinearLayout emptyStateLayout;
	TextView orderNumberText;
	TextView createTimeText;
	TextView addressText;
	TextView remarkText;

	LinearLayout actionLayout;
	TextView phoneText;
	TextView nameText;
	TextView priceText;
	ImageButton voiceButton;

	private OrderDispatcher orderStatusPoller;

	private String orderNumber;

	private HttpCallback shoutCallback = new OrderDetailTimeOutSubmitCallback(this);

	int orderType;

	String address;

	private TextView noCourierText;

	String destination;

	private PushMessage pushMessage;

	private LocationTracker locationTracker;

	private LocationCallback locationCallback = new OrderDetailTimeOutInfoCallback(this);

	Order orderInfo;

	LocationInfo locationInfo;

	AnimationDrawable voiceAnimation;

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout) findViewById(R.id.titlebar_layout2));

		homeButton = (Button) findViewById(R.id.order_id_back2);
		reshoutButton = (Button) findViewById(R.id.btn_order_reshout);
		contactCourierButton = (Button) findViewById(R.id.btn_contact_courier);

		emptyStateLayout = (LinearLayout) findViewById(R.id.layout_street_null_status);
		orderNumberText = (TextView) findViewById(R.id.tv_empty_order_number);
		createTimeText = (TextView) findViewById(R.id.tv_empty_order_create_time);
		addressText = (TextView) findViewById(R.id.tv_empty_order_address);
		remarkText = (TextView) findViewById(R.id.tv_empty_order_attention);

		actionLayout = (LinearLayout) findViewById(R.id.layout_order_street2);
		phoneText = (TextView) findViewById(R.id.tv_order_rec_phone2);
		nameText = (TextView) findViewById(R.id.tv_order_receiver2);
		priceText = (TextView) findViewById(R.id.tv_order_price2);
		voiceButton = (ImageButton) findViewById(R.id.img_btn_voice);

		noCourierText = (TextView) findViewById(R.id.tv_no_candidates_tips);
		// A fixed hint telling the user that no courier has taken the order yet and to choose
		// resend or contact courier.
		noCourierText.setText("目前没有快递员抢单，请您选择\"重新发送\"或\"联系快递员\"。");
		voiceAnimation = (AnimationDrawable) voiceButton.getBackground();

		homeButton.setOnClickListener(this);
		reshoutButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		contactCourierButton.setOnClickListener(this);

		// The dispatcher is created here, with the views, so it exists before any click can reach
		// startSearching.
		orderStatusPoller = new OrderDispatcher();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_voice:
			startSearching();
			break;
		case R.id.order_id_back2:
			goHome();
			break;
		case R.id.btn_order_reshout:
			shoutOrder();
			break;
		case R.id.btn_contact_courier:
			openCourierList();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_timeout);
		// loadPushMessage must come first: it sets orderNumber, which requestOrderDetails sends as
		// orderno.
		loadPushMessage();
		requestOrderDetails();
	}

	private void loadPushMessage() {
		Intent intent = getIntent();
		pushMessage = (PushMessage) intent.getSerializableExtra("push_message");
		// The push message extra is required here, since the order number is taken from it.
		orderNumber = pushMessage.getOrderNo();
		locationTracker = new LocationTracker(this, locationCallback);
		// The tracker reports through locationCallback, which field initialisation built with this
		// activity before onCreate.
		locationTracker.start();
	}

	private void openCourierList() {
		openActivity(this, CourierListActivity.class);
	}

	private void startSearching() {
		voiceAnimation.start();
		orderStatusPoller.playVoiceFile(orderNumber, pollHandler);
	}

	private void shoutOrder() {
		// Nothing is sent until order details are stored in orderInfo; a tap before then does
		// nothing.
		if (orderInfo == null) {
			return;
		}
		Map params = new HashMap();
		String accountToken = sharedHelper.getAccountToken();
		String phone = sharedHelper.getPhoneNumber();
		params.put("account_token", accountToken);
		params.put("phone", phone);

		// Coordinates are optional; without a location fix the request goes out with no longitude
		// or latitude.
		if (locationInfo != null) {
			// Appending an empty string turns the number into text, e.g. a longitude of 116.4 is
			// sent as the String 116.4.
			params.put("longitude", locationInfo.getLongitude() + "");
			params.put("latitude", locationInfo.getLatitude() + "");
		}

		// address, orderType and destination are written to package-visible fields as well as into
		// the request.
		address = orderInfo.getSenderAddress();
		params.put("province", orderInfo.getProvince());
		params.put("city", orderInfo.getCity());
		params.put("region", orderInfo.getRegion());
		params.put("addrs", address);

		orderType = orderInfo.getOrderType();
		Map fileParams = null;
		// Order type 2 sends type 2 with no file. Every other type sends type 1 and attaches a
		// file named from the order number, e.g. order A1 gives express/A1.amr under that
		// directory.
		if (orderType == 2) {
			params.put("type", "2");
		} else {
			// other orders upload the recorded voice file
			params.put("type", "1");
			File voice = new File("data/data/cn.garvanor.express.user.base/", "express/" + orderNumber
					+ ".amr");
			fileParams = new HashMap();
			fileParams.put("voice", voice);
		}

		destination = orderInfo.getRecipientAddress();
		// destination is sent only when the order has a recipient address.
		if (destination != null) {
			params.put("destination", destination);
		}

		DialogUtils.showProgress(this);
		// fileParams stays null for type 2 orders, so only other types hand the task a file map.
		new ApiRequestTask("https://api.parcel-service.example/mobile/api/order/shout", params,
				shoutCallback, ApiConstants.apiId004, fileParams).execute();
	}

	private void goHome() {
		openActivity(this, HomeActivity.class);
		finish();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goHome();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The dispatcher is set in initViews and the tracker in loadPushMessage; both are stopped
		// before the superclass teardown.
		orderStatusPoller.stopPlayer();
		locationTracker.stop();
		super.onDestroy();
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

	/**
	 * Field initialisers run in textual order before onCreate, so declaring this after the methods
	 * still leaves it set before requestOrderDetails uses it.
	 */
	private HttpCallback detailsCallback = new OrderDetailTimeOutResultCallback(this);
	
	Handler pollHandler = new OrderDetailTimeOutHandler(this);
}
