/*
 * Parses a paged order list reply. When errorCode is 0, it reads an optional total and an optional
 * "orders" array, building one Order per element in array order. getTotal and getOrders return the
 * results. Each element uses the same read-as-string-then-convert pattern as the single-order
 * responses: required keys throw JSONException, and optional keys are guarded by has().
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListResponse extends BaseResponse {

	/**
	 * Null when errorCode is not 0 or the reply has no "orders" key; an empty array gives an empty
	 * list.
	 */
	private List orders;
	/**
	 * Stays 0 when total is absent. It comes from its own key, separately from the array, so it
	 * need not equal orders.size().
	 */
	private int total;

	public int getTotal() {
		return total;
	}

	public List getOrders() {
		return orders;
	}

	public OrderListResponse(JSONObject json) throws JSONException {
		super(json);

		if (errorCode == 0) {
			if (json.has("total"))
				total = DialogUtils.parseInt(json.getString("total"));
			if (json.has("orders")) {
				orders = new ArrayList();
				JSONArray jsonArray = json.getJSONArray("orders");
				for (int i = 0; i < jsonArray.length(); i++) {
					Order order = new Order();
					// Overwrites the json parameter with the current element. This works because
					// total and the array were already read from the outer reply.
					json = jsonArray.getJSONObject(i);

					// Mapping matches OrderDetailExtResponse, except that bill_count and
					// express_code are not read and pushcount goes into pushCount.
					if (json.has("province"))
						order.setProvince(json.getString("province"));
					if (json.has("city"))
						order.setCity(json.getString("city"));
					if (json.has("region"))
						order.setRegion(json.getString("region"));
					// Required per element: one element missing addr, destination, user_phone,
					// orderno, createdate or status throws and discards the whole list.
					order.setSenderAddress(json.getString("addr"));
					order.setRecipientAddress(json.getString("destination"));
					if (json.has("voice"))
						order.setVoiceUrl(json.getString("voice"));
					order.setUserPhone(json.getString("user_phone"));
					order.setOrderNo(json.getString("orderno"));
					order.setCreateDate(DialogUtils.formatTimestamp(json
							.getString("createdate")));
					/* 物品状态 */
					order.setStatus(DialogUtils.parseInt(json
							.getString("status")));
					/* 疑点投诉 */
					if (json.has("complaint"))
						order.setComplaint(json.getString("complaint"));
					if (json.has("comment"))
						order.setComment(json.getString("comment"));
					/* 快递评价 */
					if (json.has("score"))
						order.setScore(DialogUtils.parseInt(json
								.getString("score")));
					if (json.has("cancel_reason"))
						order.setCancelReason(json.getString("cancel_reason"));
					/* 快递类型 */
					if (json.has("type"))
						order.setOrderType(DialogUtils.parseInt(json
								.getString("type")));
					/* 快递网点手机 */
					if (json.has("express_phone"))
						order.setExpressPhone(json.getString("express_phone"));
					/* 快递网点 */
					if (json.has("express_name"))
						order.setExpressName(json.getString("express_name"));
					/* 所属快递 */
					if (json.has("express"))
						order.setExpress(json.getString("express"));
					/* 快递网点星级 */
					if (json.has("express_score"))
						order.setExpressScore(DialogUtils.parseInt(json
								.getString("express_score")));
					if (json.has("order_src"))
						order.setOrderSource(DialogUtils.parseInt(json
								.getString("order_src")));
					if (json.has("pushcount")) /* 催单次数 */
						order.setPushCount(DialogUtils.parseInt(json
								.getString("pushcount")));
					// Only elements that parsed completely are added.
					orders.add(order);
				}
			}
		}
	}
}
