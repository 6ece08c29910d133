/*
 * Turns LoginActivity messages into API requests. Each handled what value builds a parameter map
 * from the activity's input fields or saved preferences, hands it to an ApiRequestTask with one of
 * the activity's callbacks and executes it. Other values do nothing.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Handler;
import android.os.Message;

import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

final class SmsHandler extends Handler {

	final LoginActivity activity;

	SmsHandler(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {

		switch (msg.what) {

			// Message 100 signs in with the phone and code from the input fields. The result goes
			// to verifyCallback.
			case 100: {

				//验证用户信息，获取token
				final String phone = activity.phoneInput.getText().toString().trim();
				final String vcode = activity.codeInput.getText().toString().trim();
		        final Map<String, String> apiParams = new HashMap<String, String>();
				apiParams.put("phone", phone);
				apiParams.put("vcode", vcode);
				// When the saved push channel id is null or empty, both push parameters are sent
				// as the fixed value "1000", so the request always carries them.
				if(activity.sharedHelper.getChannelId()!=null && !"".equals(activity.sharedHelper.getChannelId())){
					apiParams.put("push_channelid", activity.sharedHelper.getChannelId());
					apiParams.put("push_userid", activity.sharedHelper.getUserId());
				}else{
					apiParams.put("push_channelid","1000");
					apiParams.put("push_userid","1000");
				}
				apiParams.put("dtype", "1");
				final ApiRequestTask requestTask = new ApiRequestTask("https://api.courier.example/mobile/api/user/sign",
						apiParams, activity.verifyCallback, ApiConstants.apiId001);
				requestTask.execute();
				break;
			}
			
			// Case 101 uses the saved phone and token and sends the token under the key
			// "password". It passes the saved push ids as they are, without the null-or-empty
			// check that case 100 applies.
			case 101:
				//登录或注册成功后，验证用户信息，获取token
				final String phone=activity.sharedHelper.getPhoneNumber();
				final String token = activity.sharedHelper.getAccountToken();
				final String channelid = activity.sharedHelper.getChannelId();
				final String userid = activity.sharedHelper.getUserId();
				final Map<String, String> apiParams = new HashMap<String, String>();
				apiParams.put("phone", phone);
				apiParams.put("password", token);
				apiParams.put("push_channelid", channelid);
				apiParams.put("push_userid", userid);
				final ApiRequestTask requestTask = new ApiRequestTask("https://api.courier.example/mobile/api/user/token/valid",
						apiParams, activity.loginCallback, ApiConstants.apiId003);
				requestTask.execute();
				break;

			default:
				break;

		}
		super.handleMessage(msg);
		
	}

}
