/*
 * Builds a single Order from a flat JSON reply when errorCode is 0 and returns it through
 * getOrder. Keys checked with has() are optional and leave the Order's defaults in place when
 * absent. addr, destination, user_phone, orderno, createdate and status are required and throw
 * JSONException if missing, which aborts the constructor after super(json) has already run.
 * Numeric values are read as strings and converted with DialogUtils.parseInt, and createdate goes
 * through DialogUtils.formatTimestamp before it is stored.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same field mapping as ContactCourierResponse, plus order_src into orderSource and express_code
 * into expressCode.
 */
public class OrderDetailExtResponse extends BaseResponse {

	/**
	 * Null when errorCode was not 0, so callers of getOrder must allow for that.
	 */
	private Order order;

	public OrderDetailExtResponse(JSONObject json) throws JSONException {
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
			// If any of these required keys is missing, the constructor throws, so no partly
			// filled response reaches the caller.
			order.setSenderAddress(json.getString("addr"));
			order.setRecipientAddress(json.getString("destination"));
			if (json.has("voice")) {
				order.setVoiceUrl(json.getString("voice"));
			}
			order.setUserPhone(json.getString("user_phone"));
			order.setOrderNo(json.getString("orderno"));
			order.setCreateDate(DialogUtils.formatTimestamp(json
					.getString("createdate")));
			// Status is converted from its string form. A reply that omits it fails here, even
			// though the optional fields after it could have been read.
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
			// order_src is converted to an int like the other numeric fields.
			if (json.has("order_src")) {
				order.setOrderSource(DialogUtils.parseInt(json.getString("order_src")));
			}
			// express_code is kept as the raw string.
			if (json.has("express_code")) {
				order.setExpressCode(json.getString("express_code"));
			}
		}
	}

	public Order getOrder() {
		return order;
	}
}
