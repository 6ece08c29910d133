/*
 * When errorCode is 0, reads orderno, createdate, addr, destination and voice from a JSON reply.
 * Every key is optional, so a reply missing any of them still constructs and that field stays
 * null.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;
import cn.garvanor.express.user.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderShout extends BaseResponse {

	private String orderNo;
	private String addr;
	private String destination;
	private String createDate;
	private String voice; // 语音

	public String getOrderNo() {
		return orderNo;
	}

	public String getCreateDate() {
		return createDate;
	}

	public OrderShout(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			if (json.has("orderno"))
				orderNo = json.getString("orderno");
			// Stored after DialogUtils.formatTimestamp; getCreateDate returns this formatted
			// value, not the raw one.
			if (json.has("createdate"))
				createDate = DialogUtils.formatTimestamp(json
						.getString("createdate"));
			if (json.has("addr"))
				addr = json.getString("addr");
			if (json.has("destination"))
				destination = json.getString("destination");
			if (json.has("voice"))
				voice = json.getString("voice");
		}
	}

}
