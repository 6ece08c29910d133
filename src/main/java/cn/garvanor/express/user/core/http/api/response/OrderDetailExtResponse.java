package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same field mapping as ContactCourierResponse, plus order_src into pieces and express_code into
 * info.
 */
public class OrderDetailExtResponse extends BaseResponse {

	private Order order;

	public OrderDetailExtResponse(JSONObject json) throws JSONException {
		super(json);
		// order stays null unless errorCode is 0.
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
			// addr, destination, user_phone, orderno, createdate and status must be present or
			// JSONException is thrown; all other keys are optional.
			order.setSenderName(json.getString("addr"));
			order.setSenderPhone(json.getString("destination"));
			if (json.has("voice")) {
				order.setSenderAddress(json.getString("voice"));
			}
			order.setReceiverName(json.getString("user_phone"));
			order.setReceiverPhone(json.getString("orderno"));
			order.setReceiverAddress(DialogUtils.formatTimestamp(json
					.getString("createdate")));
			// status, score, type, express_score, bill_count and order_src are converted from
			// their string form with DialogUtils.parseInt.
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
			if (json.has("order_src")) {
				order.setPieces(DialogUtils.parseInt(json.getString("order_src")));
			}
			if (json.has("express_code")) {
				order.setInfo(json.getString("express_code"));
			}
		}
	}

	public Order getOrder() {
		return order;
	}
}
