/*
 * Loads courier data bundled in the app's assets. loadLogo decodes express_logo/<code>.png, and
 * loadExpressList parses express_list.txt as a JSON array of objects with "code" and "name" into
 * KeyValue entries.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.model.KeyValue;

public class ExpressAssets {

	public static Bitmap loadLogo(String code, Context context) {

		StringBuffer fileName = new StringBuffer();
		// For example, code "abc" opens express_logo/abc.png.
		fileName.append("express_logo").append("/").append(code).append(".png");
		AssetManager assetManager = context.getAssets();
		InputStream is;
		Bitmap bitmap;
		try {
			is = assetManager.open(fileName.toString());
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			// A missing or unreadable asset falls back to a fixed drawable, so an unknown code
			// still gets a logo.
			bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.logo_chengshiguizhou_xianlu);
		}
		return bitmap;

	}
	public static ArrayList loadExpressList(Context context) {

		ArrayList list = new ArrayList();
		try {
			InputStream is = context.getAssets().open("express_list.txt");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String source = new String(buffer, "UTF-8");
			JSONArray array = new JSONArray(source);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				KeyValue keyValue = new KeyValue();
				keyValue.setKey(object.getString("code"));
				keyValue.setValue(object.getString("name"));
				list.add(keyValue);
			}
			return list;
		} catch (Exception e) {
			return list;
		}
	}
}
