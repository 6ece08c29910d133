/*
 * Turns a push notification JSON into a Serializable value object. title and description come from
 * the top level, and every other field comes from the nested custom_content object. Inside
 * custom_content, key and orderno are required and the rest are optional. JSONException is caught
 * in the constructor, so fields read before a failing key keep their values while later ones stay
 * null or 0.
 */
package cn.garvanor.express.user.core.http.api.response;

import cn.garvanor.express.user.util.DialogUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage implements Serializable {
	private String title;
	private String description;
	private String datetime;
	private int status;
	private String orderNo;
	private String express; // 快递名称
	private String expNum; // 网点编号
	private int flag;
	private String expressPhone; // 网点电话
	private String expressName;
	private int expressScore;
	private String reason; // 原因
	private int key;
	private String utel;
	private String caption; // 标题
	private String content; // 内容
	private int billCount; // 发货件数

	public PushMessage(JSONObject pushJson) {
		// A null argument gives an object with every field at its default, null or 0.
		if (pushJson != null) {
			try {
				title = pushJson.getString("title");
				description = pushJson.getString("description");
				// title, description and custom_content are required. If any is missing, parsing
				// stops here and none of the custom fields are set.
				JSONObject json = pushJson.getJSONObject("custom_content");
				// key is read before orderno, so it keeps its value even when orderno is missing
				// and parsing stops at the next line.
				key = DialogUtils.parseInt(json.getString("key"));
				orderNo = json.getString("orderno");

				if (json.has("status")) {
					status = DialogUtils.parseInt(json.getString("status"));
				}
				if (json.has("express_phone")) {
					expressPhone = json.getString("express_phone");
				}
				if (json.has("express_name")) {
					expressName = json.getString("express_name");
				}
				if (json.has("express")) {
					express = json.getString("express");
				}
				if (json.has("express_score")) {
					expressScore = DialogUtils.parseInt(json
							.getString("express_score"));
				}
				if (json.has("datetime")) {
					// datetime is stored formatted by DialogUtils.formatTimestamp, and getDatetime
					// returns that formatted form.
					datetime = DialogUtils.formatTimestamp(json.getString("datetime"));
				}
				if (json.has("reason")) {
					reason = json.getString("reason");
				}
				if (json.has("utel")) {
					utel = json.getString("utel");
				}
				if (json.has("expnum")) {
					expNum = json.getString("expnum");
				}
				// 公告
				if (json.has("caption")) {
					caption = json.getString("caption");
				}
				if (json.has("content")) {
					content = json.getString("content");
				}
				// 公告 end
				if (json.has("flag")) {
					flag = DialogUtils.parseInt(json.getString("flag"));
				}
				if (json.has("bill_count")) {
					billCount = DialogUtils
							.parseInt(json.getString("bill_count"));
				}
			} catch (JSONException e) {
				// The error is only printed. The caller gets a partly filled object with no sign
				// that parsing stopped early.
				e.printStackTrace();
			}
		}
	}

	public int getKey() {
		return key;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getExpressPhone() {
		return expressPhone;
	}

	public String getExpressName() {
		return expressName;
	}

	public String getExpress() {
		return express;
	}

	public int getExpressScore() {
		return expressScore;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getExpNum() {
		return expNum;
	}

	public String getCaption() {
		return caption;
	}

	public String getContent() {
		return content;
	}

	public int getBillCount() {
		return billCount;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

}
