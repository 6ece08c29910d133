/*
 * Runs one API POST on an AsyncTask. doInBackground sends the request and returns the raw reply
 * text. onPostExecute then turns that text into a response object through ResponseFactory.create
 * with parseKey and passes it to the HttpCallback. The constructor used decides whether the
 * request is sent multipart with extraParams or as a plain post.
 */
package cn.garvanor.express.user.core.http.api.task;

import android.os.AsyncTask;

import cn.garvanor.express.user.http.HttpUtils;
import cn.garvanor.express.user.http.api.ResponseFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestTask extends AsyncTask {

	private Map params;
	private String url;
	private HttpCallback callback;
	private Map extraParams;
	private String parseKey = null;
	/**
	 * Set by the constructor used, not by whether extraParams is empty or null.
	 */
	private boolean hasExtraParams;

	protected String requestJson(String... params) {
		if (hasExtraParams) {
			return HttpUtils.postMultipart(url, this.params, extraParams);
		} else {
			return HttpUtils.post(url, this.params);
		}
	}

	protected void dispatchJson(String result) {
		// Reads the reply text on the UI thread, because it is called from onPostExecute.
		super.onPostExecute(result);
		Object response = null;
		if (result != null) {
			try {
				response = ResponseFactory.create(new JSONObject(result), parseKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Called even when the reply was null or not valid JSON; in that case the callback
		// receives null and must handle it.
		callback.onJsonReceived(response);
	}

	public ApiRequestTask(String url, Map params, HttpCallback callback,
			String parseKey, Map extraParams) {
		this.params = params;
		this.callback = callback;
		this.url = url;
		this.parseKey = parseKey;
		this.extraParams = extraParams;
		hasExtraParams = true;
	}

	public ApiRequestTask(String url, Map params, HttpCallback callback,
			String parseKey) {
		this.params = params;
		this.callback = callback;
		this.url = url;
		this.parseKey = parseKey;
		hasExtraParams = false;
	}

	@Override
	protected Object doInBackground(Object... paramArrayOfParams) {
		return requestJson();
	}

	@Override
	protected void onPostExecute(Object result) {
		dispatchJson((String) result);
	}
}
