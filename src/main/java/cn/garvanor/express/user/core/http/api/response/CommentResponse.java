/*
 * Carries just the BaseResponse state; when errorCode is 0 the constructor still reads no further
 * keys from the JSON.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentResponse extends BaseResponse {

	public CommentResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			;
		}
	}

}
