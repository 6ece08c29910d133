/*
 * Login screen that uses a phone number and an SMS code. Requesting a code needs an 11-character
 * phone number. It disables both buttons, starts a 60-second countdown whose ticks relabel the
 * code button, and sends the phone number with codeCallback as the listener. Logging in checks the
 * agreement box, then the phone, then the code, and then shows a progress dialog and posts message
 * 100 to smsHandler, the same handler onCreate gives to ReceiverRegistry.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.base.activity.receiver.ReceiverRegistry;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.activity.utils.CountDownListener;
import cn.garvanor.express.user.base.activity.utils.SmsCountDownTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,CountDownListener {

	EditText phoneInput;
	EditText codeInput;
	Button loginButton;
	Button codeButton;
	private TextView agreementLink;
	private CheckBox agreementCheck;
	SmsCountDownTimer countDownTimer;
	
	/** 验证用户回调 */
	HttpCallback verifyCallback = new LoginResultCallback(LoginActivity.this);
	
	/**
	 * Built on this activity; it receives message 100 from submitLogin and is passed to
	 * ReceiverRegistry in onCreate.
	 */
	private Handler smsHandler=new SmsHandler(LoginActivity.this);
    
    /** 验证码获取回调 */
    private HttpCallback codeCallback = new VerifyCodeCallback(LoginActivity.this);
    
    HttpCallback loginCallback=new EmptyResultCallback(LoginActivity.this);

	/**
	 * 显示服务条款
	 */
	private void openServiceTerms(){
		openActivity(LoginActivity.this, ServiceTermsActivity.class);
	}
	
	/**
	 * 提交登陆信息
	 */
	private void submitLogin(){
		String phone=phoneInput.getText().toString().trim();
		String code=codeInput.getText().toString().trim();
		// The checks run in a fixed order, and only the first failure is shown.
		if(!agreementCheck.isChecked()){
			Toast.makeText(LoginActivity.this, "请确认是否同意用户协议", Toast.LENGTH_SHORT).show();
		}else if("".equals(phone)){
			Toast.makeText(LoginActivity.this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
		}else if("".equals(code)){
			Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
		}else{
			DialogUtils.showProgress(LoginActivity.this);
			smsHandler.sendEmptyMessage(100);
		}
	}
	
	/**
	 * 发送验证码
	 */
	private void sendVerifyCode(){
		String phone=phoneInput.getText().toString().trim();
		// Only the length is checked, so any 11 characters pass.
		if(phone!=null&&phone.length()==11){
			// Login stays unclickable after this point, because onFinish re-enables only the code
			// button.
			loginButton.setClickable(false);
			codeButton.setClickable(false);
			codeButton.setBackgroundResource(R.drawable.btn_backgroud_border_color);
			countDownTimer.start();
			
			Map<String,String> params=new HashMap<String,String>();
			params.put("phone", phone);
			new ApiRequestTask("https://api.courier-service.example/mobile/api/user/sign/vcode",params,codeCallback,ApiConstants.apiId002).execute();
		}else{
			Toast.makeText(LoginActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void initViews() {
		
		// 设置标题栏
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.layout_title_login));
		phoneInput=(EditText) findViewById(R.id.phone_input);
		codeButton=(Button) findViewById(R.id.code_btn);
		codeInput=(EditText) findViewById(R.id.code_input);
		loginButton=(Button) findViewById(R.id.login_btn);
		agreementCheck=(CheckBox) findViewById(R.id.agreement_check);
		agreementLink=(TextView) findViewById(R.id.agreement_link);
		
		codeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
		// Runs for 60000 ms in 1000 ms steps, calling onTick and onFinish on this activity.
		countDownTimer=new SmsCountDownTimer(60000,1000,this);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The label shows whatever value SmsCountDownTimer passes in, followed by the seconds
		// suffix.
		codeButton.setText(millisUntilFinished+"秒");
	}

	@Override
	public void onFinish() {
		codeButton.setClickable(true);
		codeButton.setBackgroundResource(R.drawable.btn_corner_top_gradient_bottom_blue);
		String text=getString(R.string.capite_button);
		codeButton.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.code_btn:
				sendVerifyCode();
				break;
			case R.id.login_btn:
				submitLogin();
				break;
			case R.id.agreement_link:
				openServiceTerms();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ReceiverRegistry.start(LoginActivity.this,smsHandler);
	}

	@Override
	protected void onDestroy() {
		// Cancelled before teardown so the countdown stops calling back into this destroyed
		// activity.
		countDownTimer.cancel();
		super.onDestroy();
	}
}
