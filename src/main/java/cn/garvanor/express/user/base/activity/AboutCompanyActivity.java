/*
 * Menu page that sends taps on three rows and a back button to other screens. initViews binds the
 * four views and makes this activity their one click listener. onClick maps each view id to a
 * private helper, which either opens another activity through openActivity or finishes this one.
 * onCreate only sets the layout, and no state is kept between clicks.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.BaseActivity;

//关于我们页面
public class AboutCompanyActivity extends BaseActivity implements OnClickListener{
	private Button backButton;
	private RelativeLayout versionLayout;
	private RelativeLayout contactLayout;
	private RelativeLayout termsLayout;
	
	/** 打开联系公司页面 */
	private void openContactCompany(){
		openActivity(this, ContactCompanyActivity.class);
	}
	
	/** 打开关于版本页面 */
	private void openAboutVersion(){
		openActivity(this, AboutVersionActivity.class);
	}
	
	/** 打开服务条款页面 */
	private void openServiceTerms(){
		openActivity(this, ServiceTermsActivity.class);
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
		// The title bar is handed to TitleBarHelper before the other lookups. The cast requires
		// about_title_bar to be a LinearLayout in the layout, or a ClassCastException is thrown.
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.about_title_bar));
		backButton = (Button)findViewById(R.id.about_back_button);
		termsLayout = (RelativeLayout)findViewById(R.id.about_terms_layout);
		versionLayout = (RelativeLayout)findViewById(R.id.about_version_layout);
		contactLayout = (RelativeLayout)findViewById(R.id.about_contact_layout);
		// All four views share this one listener, so a new row needs both a findViewById here and
		// a matching case in onClick.
		backButton.setOnClickListener(this);
		termsLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
	}
	/*
	 *  (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Dispatch on view id; an id not bound in initViews falls to default and does nothing.
		switch(v.getId()){
			case R.id.about_back_button:
				closePage();
				break;
			case R.id.about_terms_layout:
				openServiceTerms();
				break;
			case R.id.about_version_layout:
				openAboutVersion();
				break;
			case R.id.about_contact_layout:
				openContactCompany();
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
		setContentView(R.layout.activity_about);
	}
}
