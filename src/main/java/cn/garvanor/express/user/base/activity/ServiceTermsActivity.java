/*
 * Shows the service terms article in a WebView. onCreate sets the layout and loads article id 1
 * from the app's article endpoint, after converting the address through HttpUtils.toUrl. The back
 * button only finishes the activity.
 */
package cn.garvanor.express.user.base.activity;

import java.net.MalformedURLException;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.http.HttpUtils;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.util.TitleBarHelper;

public class ServiceTermsActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private WebView webView;

	private void loadArticle() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("https://api.courier-app.example/mobile/api/article").append("?articleid=").append("1");
		try {
			this.webView.loadUrl(HttpUtils.toUrl(buffer.toString()).toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private void goBack() {
		finish();
	}

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout) findViewById(R.id.service_terms_title_bar));
		backButton = ((Button) findViewById(R.id.service_terms_back_btn));
		webView = ((WebView) findViewById(R.id.service_terms));
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.service_terms_back_btn:
				goBack();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_terms);
		// The article loads once per creation; nothing reloads it later.
		loadArticle();
	}
}
