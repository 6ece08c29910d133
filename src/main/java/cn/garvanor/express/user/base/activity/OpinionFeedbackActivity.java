package cn.garvanor.express.user.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.core.data.net.ApiConstants;
import cn.garvanor.express.user.core.data.net.http.ApiRequestTask;
import cn.garvanor.express.user.core.data.net.http.HttpCallback;
import cn.garvanor.express.user.core.util.DialogUtils;
import cn.garvanor.express.user.core.util.TitleBarHelper;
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
		String message=feedbackInput.getText().toString().trim();
		if(message==null||message.length()<=0){
			Toast.makeText(getApplicationContext(), "请输入反馈意见！", Toast.LENGTH_LONG).show();
			return;
		}
		Map<String,String> params=new HashMap<String,String>();
		String accountToken=UserInfo.getAccountToken();
		String phone=UserInfo.getPhone();
		params.put("account_token", accountToken);
		params.put("phone", phone);
		params.put("suggest", message);
		params.put("type", "2");
		params.put("apptype", "1");
		DialogUtils.showLoadingDialog(OpinionFeedbackActivity.this);
		new ApiRequestTask("http://api.courier-service.example/mobile/api/user/suggest",params,submitCallback,ApiConstants.SUGGEST_FEEDBACK).execute();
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
	protected void initView() {
		// 设置标题栏
		TitleBarHelper.initTitleBar((LinearLayout)findViewById(R.id.layout_title_feedback));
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
