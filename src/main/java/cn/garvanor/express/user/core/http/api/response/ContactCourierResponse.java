package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactCourierResponse extends BaseResponse {
	private Order order;

	public Order getOrder() {
		return order;
	}

	/**
	 * Builds order only when errorCode is 0, so getOrder returns null on failure.
	 */
	public ContactCourierResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			order = new Order();
			if (json.has("province")) {
				order.setCourier(json.getString("province"));
			}
			if (json.has("city")) {
				order.setCourierCode(json.getString("city"));
			}
			if (json.has("region")) {
				order.setTrackingNumber(json.getString("region"));
			}
			// addr, destination, user_phone, orderno, createdate and status are required; a
			// missing one throws JSONException. Every other key is optional and leaves its Order
			// field unset.
			order.setSenderName(json.getString("addr"));
			order.setSenderPhone(json.getString("destination"));
			if (json.has("voice")) {
				order.setSenderAddress(json.getString("voice"));
			}
			order.setReceiverName(json.getString("user_phone"));
			order.setReceiverPhone(json.getString("orderno"));
			order.setReceiverAddress(DialogUtils.formatTimestamp(json
					.getString("createdate")));
			// Numbers are read as strings and converted with DialogUtils.parseInt, so both "3" and
			// 3 in the JSON are accepted.
			order.setStatus(DialogUtils.parseInt(json.getString("status")));
			if (json.has("complaint")) {
				order.setRemark(json.getString("complaint"));
			}
			if (json.has("comment")) {
				order.setCreateTime(json.getString("comment"));
			}
			if (json.has("score")) {
				order.setCount(DialogUtils.parseInt(json.getString("score")));
			}
			if (json.has("cancel_reason")) {
				order.setLastUpdate(json.getString("cancel_reason"));
			}
			if (json.has("type")) {
				order.setLevel(DialogUtils.parseInt(json.getString("type")));
			}
			if (json.has("express_phone")) {
				order.setRoute(json.getString("express_phone"));
			}
			if (json.has("express_name")) {
				order.setOrigin(json.getString("express_name"));
			}
			if (json.has("express")) {
				order.setDestination(json.getString("express"));
			}
			if (json.has("express_score")) {
				order.setType(DialogUtils.parseInt(json
						.getString("express_score")));
			}
			if (json.has("bill_count")) {
				order.setWeightCode(DialogUtils.parseInt(json
						.getString("bill_count")));
			}
		}
	}
}
