/*
 * Rating screen for a delivery. It shows the courier's name, phone, score and order count, and
 * sends the user's star rating to the comment endpoint. It also lets the user call the courier or
 * file a complaint. The courier data comes from one of two extras, an Order or a PushMessage,
 * which loadOrderInfo reads into fields used later by the click handlers: orderNumber for submit
 * and complaint, and callPhone for the call icon. onClick dispatches the four bound views, and the
 * back button opens HomeActivity instead of finishing.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.PushMessage;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

//评价页面
public class CommentActivity extends BaseActivity implements OnClickListener{
	private Button backButton;
	private Button submitButton;
	private Button complaintButton;
	private RatingBar ratingBar;
	private RatingBar scoreBar;
	private TextView courierNameView;
	private TextView courierPhoneView;
	private TextView orderCountView;
	private String courierName;
	private String courierPhone;
	private String orderCountText;
	private ImageView callIcon;
	private String callPhone;
	private String orderNumber;
	private Order orderDetail;
	private PushMessage pushMessage;
	private int scoreValue;
	/**
	 * Handles the response of the comment request; it is given this activity.
	 */
	private HttpCallback responseListener = new CommentCallback(this);
	
	/** 加载订单信息 */
	private void loadOrderInfo(){
		Intent intent = getIntent();
		// order_detail wins; push_message is used only when no order detail is present.
		orderDetail = (Order)intent.getSerializableExtra("order_detail");
		pushMessage = (PushMessage)intent.getSerializableExtra("push_message");
		if(orderDetail != null){
			orderNumber = orderDetail.getOrderNo();
			// callPhone and courierPhone both take the express phone. callPhone is what
			// callCourier dials, while courierPhone is only displayed.
			callPhone = orderDetail.getExpressPhone();
			courierName = orderDetail.getExpressName();
			if(courierName != null){
				courierNameView.setText(courierName);
			}
			courierPhone = orderDetail.getExpressPhone();
			if(courierPhone != null){
				courierPhoneView.setText(courierPhone);
			}
			scoreValue = orderDetail.getExpressScore();
			// The stored score is passed as raw progress, not as a star rating, so what it shows
			// depends on the bar's max in the layout.
			this.scoreBar.setProgress(scoreValue);
			// String concatenation never gives null, so this check always passes.
			orderCountText = orderDetail.getBillCount() + "单";
			if(orderCountText != null){
				orderCountView.setText(orderCountText);
			}
		}else if(pushMessage != null){
			callPhone = pushMessage.getExpressPhone();
			orderNumber = pushMessage.getOrderNo();
			courierName = pushMessage.getExpressName();
			if(courierName != null){
				courierNameView.setText(courierName);
			}
			courierPhone = pushMessage.getExpressPhone();
			if(courierPhone != null){
				courierPhoneView.setText(courierPhone);
			}
			scoreValue = pushMessage.getExpressScore();
			this.scoreBar.setProgress(scoreValue);
			// For example, a bill count of 12 is shown as 12单.
			orderCountText = pushMessage.getBillCount() + "单";
			if(orderCountText != null){
				orderCountView.setText(orderCountText);
			}
		}
	}
	
	/** 打开客服投诉页面 */
	private void openComplaint(){
		Intent intent = new Intent(this, ComplaintActivity.class);
		// The order number goes under order_number, which ComplaintActivity reads in
		// loadOrderNumber.
		intent.putExtra("order_number", orderNumber);
		startActivityClearTop(intent);
	}
	
	/** 返回主页面 */
	private void goHome(){
		openActivity(this, HomeActivity.class);
	}
	
	/** 评价快递员 */
	private void submitComment(){
		// The score sent comes from the user's ratingBar, not from scoreBar. It is raw progress
		// sent as a string, so progress 4 goes out as "4".
		int score =  ratingBar.getProgress();
		Map params = new HashMap();
		String accountToken = sharedHelper.getAccountToken();
		String phone = sharedHelper.getPhoneNumber();
		params.put("account_token", accountToken);
		params.put("phone", phone);
		params.put("orderno", orderNumber);
		params.put("score", score+"");
		DialogUtils.showProgress(this);
		new ApiRequestTask("https://api.express-service.example/mobile/api/order/comment", params, responseListener, ApiConstants.apiId007).execute();
	}
	
	/** 拨打电话 */
	private void callCourier(){
		// callPhone is null when no extra supplied a phone, and it is passed to DialogUtils as it
		// is.
		DialogUtils.callPhone(this, callPhone);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.comment_title_bar));
		backButton = (Button)findViewById(R.id.comment_back_button);
		courierNameView = (TextView)findViewById(R.id.comment_courier_name);
		courierPhoneView = (TextView)findViewById(R.id.comment_courier_phone);
		scoreBar = (RatingBar)findViewById(R.id.comment_score);
		ratingBar = (RatingBar)findViewById(R.id.comment_rating_bar);
		callIcon = (ImageView)findViewById(R.id.comment_call_icon);
		submitButton = (Button)findViewById(R.id.comment_submit_button);
		orderCountView = (TextView)findViewById(R.id.comment_order_count);
		complaintButton = (Button)findViewById(R.id.comment_complaint_button);
		backButton.setOnClickListener(this);
		callIcon.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		complaintButton.setOnClickListener(this);
	}
	/*
	 *  (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.comment_back_button:
				// Back starts HomeActivity instead of calling finish.
				goHome();
				break;
			case R.id.comment_call_icon:
				callCourier();
				break;
			case R.id.comment_submit_button:
				submitComment();
				break;
			case R.id.comment_complaint_button:
				openComplaint();
				break;
			default:
				break;
		}
	}
	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		// Called after setContentView so the views set in initViews can be filled in.
		loadOrderInfo();
	}
}
