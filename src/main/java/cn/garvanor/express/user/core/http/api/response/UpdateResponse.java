/*
 * Adds nothing beyond BaseResponse: the errorCode 0 branch is empty and consults no further JSON
 * keys.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateResponse extends BaseResponse {

	public UpdateResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			;
		}
	}

}
