/*
 * Shows the usage guide in a WebView. onCreate sets the layout and loads article id 5 from the
 * app's article endpoint, after converting the address through HttpUtils.toUrl. The back button
 * only finishes the activity.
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

public class UseGuideActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private WebView webView;

	private void loadGuide() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("https://api.courier-app.example/mobile/api/article").append("?articleid=").append("5");
		try {
			this.webView.loadUrl(HttpUtils.toUrl(buffer.toString()).toString());
		} catch (MalformedURLException e) {
			// A malformed address is only logged, so the WebView stays empty and the screen still
			// opens.
			e.printStackTrace();
		}
	}

	private void goBack() {
		finish();
	}

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout) findViewById(R.id.use_guide_title_bar));
		this.backButton = ((Button) findViewById(R.id.use_guide_back_btn));
		this.webView = ((WebView) findViewById(R.id.guide_web_view));
		this.backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.use_guide_back_btn:
				goBack();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_guide);
		// The guide loads once per creation; nothing reloads it later.
		loadGuide();
	}
}
