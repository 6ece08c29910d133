/*
 * When errorCode is 0, reads a notice's caption, content and last_date from a JSON reply. All
 * three keys are required, so a missing one throws JSONException.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;
import cn.garvanor.express.user.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeResponse extends BaseResponse {

	private String caption;
	private String content;
	private String lastDate;

	public NoticeResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			caption = json.getString("caption");
			content = json.getString("content");
			// last_date is stored after DialogUtils.formatTimestamp rather than as received.
			lastDate = DialogUtils.formatTimestamp(json.getString("last_date"));
		}
	}
}
