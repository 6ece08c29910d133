/*
 * Adds no fields of its own: after BaseResponse reads the JSON, the errorCode 0 branch does
 * nothing.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class BindResponse extends BaseResponse {

	public BindResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			;
		}
	}

}
