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

	private List orders;
	private int total;

	public int getTotal() {
		return total;
	}

	public List getOrders() {
		return orders;
	}

	/**
	 * Parses one page of orders; total stays 0 when its key is absent.
	 */
	public OrderListResponse(JSONObject json) throws JSONException {
		super(json);

		if (errorCode == 0) {
			if (json.has("total"))
				total = DialogUtils.parseInt(json.getString("total"));
			// When "orders" is absent, orders stays null rather than an empty list, so callers
			// must check for null.
			if (json.has("orders")) {
				orders = new ArrayList();
				JSONArray jsonArray = json.getJSONArray("orders");
				for (int i = 0; i < jsonArray.length(); i++) {
					Order order = new Order();
					// json now points at the current order; the top-level object is no longer
					// reachable through it.
					json = jsonArray.getJSONObject(i);

					// Mapping matches OrderDetailExtResponse, except that bill_count and
					// express_code are not read and pushcount goes into ordinal.
					if (json.has("province"))
						order.setCourier(json.getString("province"));
					if (json.has("city"))
						order.setCourierCode(json.getString("city"));
					if (json.has("region"))
						order.setTrackingNumber(json.getString("region"));
					// Required per order: addr, destination, user_phone, orderno, createdate,
					// status. One order missing any of them throws and the whole list is lost.
					order.setSenderName(json.getString("addr"));
					order.setSenderPhone(json.getString("destination"));
					if (json.has("voice"))
						order.setSenderAddress(json.getString("voice"));
					order.setReceiverName(json.getString("user_phone"));
					order.setReceiverPhone(json.getString("orderno"));
					order.setReceiverAddress(DialogUtils.formatTimestamp(json
							.getString("createdate")));
					/* 物品状态 */
					order.setStatus(DialogUtils.parseInt(json
							.getString("status")));
					/* 疑点投诉 */
					if (json.has("complaint"))
						order.setRemark(json.getString("complaint"));
					if (json.has("comment"))
						order.setCreateTime(json.getString("comment"));
					/* 快递评价 */
					if (json.has("score"))
						order.setCount(DialogUtils.parseInt(json
								.getString("score")));
					if (json.has("cancel_reason"))
						order.setLastUpdate(json.getString("cancel_reason"));
					/* 快递类型 */
					if (json.has("type"))
						order.setLevel(DialogUtils.parseInt(json
								.getString("type")));
					/* 快递网点手机 */
					if (json.has("express_phone"))
						order.setRoute(json.getString("express_phone"));
					/* 快递网点 */
					if (json.has("express_name"))
						order.setOrigin(json.getString("express_name"));
					/* 所属快递 */
					if (json.has("express"))
						order.setDestination(json.getString("express"));
					/* 快递网点星级 */
					if (json.has("express_score"))
						order.setType(DialogUtils.parseInt(json
								.getString("express_score")));
					if (json.has("order_src"))
						order.setPieces(DialogUtils.parseInt(json
								.getString("order_src")));
					if (json.has("pushcount")) /* 催单次数 */
						order.setOrdinal(DialogUtils.parseInt(json
								.getString("pushcount")));
					orders.add(order);
				}
			}
		}
	}
}
