/*
 * Fetches text on a background thread through AsyncTask with HttpUtils.get, then hands the result,
 * unparsed, to the TextCallback on the UI thread.
 */
package cn.garvanor.express.user.core.http.api.task;

import android.os.AsyncTask;

import cn.garvanor.express.user.http.HttpUtils;

public class TextRequestTask extends AsyncTask {

	private String param;
	private TextCallback callback;

	protected String requestText(String... params) {
		// param is passed straight to HttpUtils.get; the varargs argument is not used.
		return HttpUtils.get(param);
	}

	protected void dispatchResult(String result) {
		super.onPostExecute(result);
		callback.onTextReceived(result);
	}

	public TextRequestTask(String param, TextCallback callback) {
		this.callback = callback;
		this.param = param;
	}

	@Override
	protected Object doInBackground(Object... paramArrayOfParams) {
		return requestText();
	}

	@Override
	protected void onPostExecute(Object result) {
		dispatchResult((String) result);
	}

}
