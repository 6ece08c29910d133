/*
 * When errorCode is 0, reads expnum and several optional fields from a JSON reply into private
 * fields. The class declares no getters for them.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;
import cn.garvanor.express.user.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressStatusResponse extends BaseResponse {
	private int expNum; // 网点编号
	/**
	 * Stays 0 when the reply has no flag key. The optional string fields below likewise stay null
	 * when their keys are absent.
	 */
	private int flag;
	private String expressPhone; // 网点电话
	private String expressName;
	private String express; // 物流公司
	private String expressScore;
	
	public ExpressStatusResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			// Required: a missing expnum throws JSONException. Its string value is converted with
			// DialogUtils.parseInt.
			expNum = DialogUtils.parseInt(json.getString("expnum"));
			if (json.has("flag")) {
				flag = DialogUtils.parseInt(json.getString("flag"));
			}
			if (json.has("express_phone")) {
				expressPhone = json.getString("express_phone");
			}
			if (json.has("express_name")) {
				expressName = json.getString("express_name");
			}
			if (json.has("express")) {
				express = json.getString("express");
			}
			if (json.has("express_score")) {
				expressScore = json.getString("express_score");
			}
			
		}
	}
}
