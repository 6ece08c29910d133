/*
 * When errorCode is 0, parses the "express" array of a JSON reply into ExpressItem objects in
 * array order. getExpresses returns that list, or null if errorCode was not 0.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;
import cn.garvanor.express.user.model.ExpressItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressListResponse extends BaseResponse {

	private List expresses;

	public List getExpresses() {
		return expresses;
	}

	public ExpressListResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			expresses = new ArrayList();
			JSONArray jsonArray = json.getJSONArray("express");
			for (int i = 0; i < jsonArray.length(); i++) {
				ExpressItem item = new ExpressItem();
				// Each element must have express_id, express_code, express_name, express_addr and
				// express_logo. One missing key throws JSONException and ends parsing of the whole
				// array.
				json = jsonArray.getJSONObject(i);
				item.setExpressId(json.getString("express_id"));
				item.setExpressCode(json.getString("express_code"));
				// Phone and net are optional and stay at the item's defaults when absent.
				if (json.has("express_phone"))
					item.setPhone(json.getString("express_phone"));
				if (json.has("express_net"))
					item.setNet(json.getString("express_net"));
				item.setName(json.getString("express_name"));
				item.setAddress(json.getString("express_addr"));
				item.setLogo(json.getString("express_logo"));
				expresses.add(item);
			}
		}
	}
}
