/*
 * Shows the body of one message passed in the message_info extra. Without the extra, the content
 * view keeps its layout text. The back button only finishes the activity.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.model.ExpressRecord;
import cn.garvanor.express.user.util.TitleBarHelper;

public class SystemMessageDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView contentText;
	private Button backButton;
	private ExpressRecord message;

	private void goBack() {
		finish();
	}

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout) findViewById(R.id.message_detail_title_bar));
		this.backButton = ((Button) findViewById(R.id.message_detail_back_btn));
		this.contentText = ((TextView) findViewById(R.id.content_view));
		this.backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.message_detail_back_btn:
				goBack();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);
		// The text view is bound in initViews, so this step relies on that binding having run. A
		// missing extra only skips setting the text.
		this.message = ((ExpressRecord) getIntent().getSerializableExtra("message_info"));
		if (this.message != null)
			this.contentText.setText(this.message.getBody());
	}
}
