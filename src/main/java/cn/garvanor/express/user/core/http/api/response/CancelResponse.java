/*
 * Holds only what BaseResponse reads from the JSON; its errorCode 0 branch is empty and reads
 * nothing more.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelResponse extends BaseResponse {

	public CancelResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			;
		}
	}

}
