/*
 * Builds one Order from a flat JSON reply when errorCode is 0 and returns it through getOrder.
 * Keys checked with has() are optional, and the Order keeps its defaults when they are absent.
 * addr, destination, user_phone, orderno, createdate and status are read without a check, so a
 * missing one throws JSONException from the constructor. Numeric values are read as strings and
 * converted with DialogUtils.parseInt, and createdate goes through DialogUtils.formatTimestamp.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactCourierResponse extends BaseResponse {
	/**
	 * Null unless errorCode was 0.
	 */
	private Order order;

	public Order getOrder() {
		return order;
	}

	public ContactCourierResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			order = new Order();
			if (json.has("province")) {
				order.setProvince(json.getString("province"));
			}
			if (json.has("city")) {
				order.setCity(json.getString("city"));
			}
			if (json.has("region")) {
				order.setRegion(json.getString("region"));
			}
			// These keys are required: unlike the has()-guarded keys around them, a missing one
			// throws instead of being skipped.
			order.setSenderAddress(json.getString("addr"));
			order.setRecipientAddress(json.getString("destination"));
			if (json.has("voice")) {
				order.setVoiceUrl(json.getString("voice"));
			}
			order.setUserPhone(json.getString("user_phone"));
			order.setOrderNo(json.getString("orderno"));
			order.setCreateDate(DialogUtils.formatTimestamp(json
					.getString("createdate")));
			// Status is read as a string and then passed to DialogUtils.parseInt. Score, type,
			// express_score and bill_count below follow the same pattern.
			order.setStatus(DialogUtils.parseInt(json.getString("status")));
			if (json.has("complaint")) {
				order.setComplaint(json.getString("complaint"));
			}
			if (json.has("comment")) {
				order.setComment(json.getString("comment"));
			}
			if (json.has("score")) {
				order.setScore(DialogUtils.parseInt(json.getString("score")));
			}
			if (json.has("cancel_reason")) {
				order.setCancelReason(json.getString("cancel_reason"));
			}
			if (json.has("type")) {
				order.setOrderType(DialogUtils.parseInt(json.getString("type")));
			}
			if (json.has("express_phone")) {
				order.setExpressPhone(json.getString("express_phone"));
			}
			if (json.has("express_name")) {
				order.setExpressName(json.getString("express_name"));
			}
			if (json.has("express")) {
				order.setExpress(json.getString("express"));
			}
			if (json.has("express_score")) {
				order.setExpressScore(DialogUtils.parseInt(json
						.getString("express_score")));
			}
			if (json.has("bill_count")) {
				order.setBillCount(DialogUtils.parseInt(json
						.getString("bill_count")));
			}
		}
	}
}
