/*
 * When errorCode is 0, reads version, description, datetime and pack_url from a JSON reply. All
 * four keys are required, and a missing one throws JSONException.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionResponse extends BaseResponse {

	private String version;
	private String description;
	private String datetime;
	private String packUrl;

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public String getPackUrl() {
		return packUrl;
	}

	public VersionResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			version = json.getString("version");
			// Reads the key "descrption"; getDescription returns this value.
			description = json.getString("descrption");
			datetime = json.getString("datetime");
			packUrl = json.getString("pack_url");
		}
	}

}
