/*
 * Keeps only the BaseResponse state; the errorCode 0 branch is empty, so no key beyond those
 * BaseResponse reads is consulted.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintResponse extends BaseResponse {

	public ComplaintResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			;
		}
	}

}
