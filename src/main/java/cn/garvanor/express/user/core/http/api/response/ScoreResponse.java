/*
 * Keeps only the state BaseResponse reads; when errorCode is 0 the branch below reads nothing
 * extra.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreResponse extends BaseResponse {

	public ScoreResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			;
		}
	}

}
