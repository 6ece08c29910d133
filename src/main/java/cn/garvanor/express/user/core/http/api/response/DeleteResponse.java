/*
 * Only BaseResponse reads anything from the JSON; the errorCode 0 branch here is empty.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteResponse extends BaseResponse {

	public DeleteResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			;
		}
	}

}
