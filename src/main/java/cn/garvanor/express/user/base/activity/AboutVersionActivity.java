/*
 * Shows a server-hosted article about the app version in a WebView, with a back button. onCreate
 * sets the layout, then builds the article URL from a fixed base address plus ARTICLE_ID and loads
 * it. If HttpUtils.toUrl rejects the URL, the stack trace is only printed and nothing is loaded.
 */
package cn.garvanor.express.user.base.activity;

import java.net.MalformedURLException;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.http.HttpUtils;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.BaseActivity;

//关于版本页面
public class AboutVersionActivity extends BaseActivity implements OnClickListener{
	private Button backButton;
	private WebView articleWebView;
	/**
	 * Selects which article the endpoint returns; ContactCompanyActivity calls the same endpoint
	 * with its own id.
	 */
	private static final String ARTICLE_ID = "4";
	
	/** 加载版本说明页面 */
	private void loadArticle(){
		// For this page the request becomes the article endpoint with ?articleid=4 appended,
		// before HttpUtils.toUrl converts it.
		StringBuffer sb = new StringBuffer()
				.append("https://api.express-service.example/mobile/api/article")
				.append("?articleid=")
				.append(ARTICLE_ID);
		try {
			articleWebView.loadUrl(HttpUtils.toUrl(sb.toString()).toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/** 关闭当前页面
	 * 
	 * <pre>
	 * 返回到上层页面.
	 * </pre>
	 */
	private void closePage(){
		finish();
	}
	
	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.version_title_bar));
		backButton = (Button)findViewById(R.id.version_back_button);
		articleWebView = (WebView)findViewById(R.id.version_article_view);
		backButton.setOnClickListener(this);
	}
	/*
	 *  (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.version_back_button:
				closePage();
				break;
			default:
				break;
		}
	}
	/*
	 *  (non-Javadoc)
	 * @see cn.garvanor.express.user.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_version);
		// loadArticle dereferences articleWebView, so it can only work once that view has been
		// bound.
		loadArticle();
	}
}
