/*
 * Feedback form. submitFeedback rejects blank text with a toast. Otherwise it sends the text,
 * along with the account token and phone number read from sharedHelper, shows a progress dialog,
 * and hands the reply to submitCallback. The back button only finishes the activity.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class OpinionFeedbackActivity extends BaseActivity implements View.OnClickListener{
	
	private Button backButton;
	private Button submitButton;
	private EditText feedbackInput;
	
	private HttpCallback submitCallback=new FeedbackCallback(OpinionFeedbackActivity.this);
	
	/**
	 * 提交意见反馈
	 */
	private void submitFeedback(){
		// Trimmed, so text made only of spaces counts as empty feedback.
		String message=feedbackInput.getText().toString().trim();
		if(message==null||message.length()<=0){
			Toast.makeText(getApplicationContext(), "请输入反馈意见！", Toast.LENGTH_LONG).show();
			return;
		}
		Map<String,String> params=new HashMap<String,String>();
		String accountToken=sharedHelper.getAccountToken();
		String phone=sharedHelper.getPhoneNumber();
		params.put("account_token", accountToken);
		params.put("phone", phone);
		params.put("suggest", message);
		// Sent as fixed values, the same apptype 1 and type 2 pair that LoadingActivity sends with
		// its version check.
		params.put("type", "2");
		params.put("apptype", "1");
		// Shown just before the request starts, so it is on screen while the request runs.
		DialogUtils.showProgress(OpinionFeedbackActivity.this);
		new ApiRequestTask("https://api.courier-service.example/mobile/api/user/suggest",params,submitCallback,ApiConstants.apiId014).execute();
	}
	
	/**
	 * 返回
	 */
	private void goBack(){
		finish();
	}
	
	/**
	 * 初始化数据
	 */
	@Override
	protected void initViews() {
		// 设置标题栏
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.layout_title_feedback));
		backButton=(Button) findViewById(R.id.back_btn);
		submitButton=(Button) findViewById(R.id.feedback_submit_btn);
		feedbackInput=(EditText) findViewById(R.id.feedback_input);
		
		// 注册监听器
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back_btn:
				goBack();
				break;
			case R.id.feedback_submit_btn:
				submitFeedback();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options_feedback);
	}
}
