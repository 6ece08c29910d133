/*
 * When errorCode is 0, reads an optional account_token and nickname from a JSON reply. Each getter
 * returns null when its key is absent or when errorCode was not 0.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends BaseResponse {

	private String nickname;
	private String accountToken;

	public String getAccountToken() {
		return accountToken;
	}

	public String getNickname() {
		return nickname;
	}

	public UserInfoResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			if (json.has("account_token"))
				accountToken = json.getString("account_token");
			if (json.has("nickname"))
				nickname = json.getString("nickname");
		}
	}

}
