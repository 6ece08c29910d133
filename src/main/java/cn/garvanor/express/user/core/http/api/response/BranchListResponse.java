/*
 * Turns a JSON reply holding an "items" array into a list of CourierItem objects, one per element
 * in array order, returned by getBranches once the constructor has finished.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.http.api.BaseResponse;
import cn.garvanor.express.user.model.CourierItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchListResponse extends BaseResponse {

	/**
	 * Stays null when errorCode is not 0; an empty "items" array gives an empty list.
	 */
	private ArrayList branches; // < CourierItem >

	public ArrayList getBranches() {
		return branches;
	}

	public BranchListResponse(JSONObject json) throws JSONException {
		super(json);
		if (errorCode == 0) {
			JSONArray jsonArray = json.getJSONArray("items");
			branches = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				CourierItem item = new CourierItem();
				// Reuses the json parameter for the current element. Every key read below is
				// required, so one missing key throws JSONException and discards the whole list.
				json = jsonArray.getJSONObject(i);
				item.setExpressCode(json.getString("express_code"));
				item.setExpress(json.getString("express"));
				item.setName(json.getString("name"));
				item.setDistance(json.getString("distance"));
				item.setPhone(json.getString("phone"));
				item.setUno(json.getString("uno"));
				item.setNumber(json.getString("number"));
				item.setAverageScore(json.getString("score_avg"));
				branches.add(item);
			}
		}
	}

}
