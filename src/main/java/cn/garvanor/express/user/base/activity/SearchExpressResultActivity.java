/*
 * Drives a single tracking lookup. onCreate binds the carrier code, tracking number and carrier
 * name from the intent, shows progress and sends one query built from those values plus a fixed
 * parameter tail. The reply goes to SearchExpressResultCallback. parseResponse turns a reply body
 * into the trace list and records the store's result in saveStatus. Tapping refresh or retry opens
 * an input dialog whose result goes to SearchExpressResultErrorCallback.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.InputCallback;
import cn.garvanor.express.user.base.activity.adapter.ColoredTextAdapter;
import cn.garvanor.express.user.base.activity.utils.ExpressAssets;
import cn.garvanor.express.user.core.http.api.task.TextCallback;
import cn.garvanor.express.user.core.http.api.task.TextRequestTask;
import cn.garvanor.express.user.database.AddressStore;
import cn.garvanor.express.user.model.Contact;
import cn.garvanor.express.user.model.DatedItem;
import cn.garvanor.express.user.model.ExpressSearchInfo;
import cn.garvanor.express.user.util.DialogUtils;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the trace of one shipment. It is fed either a Contact ("searchCodeInfo") or a saved
 * ExpressSearchInfo ("searchExpressInfo"), and every parsed result with a trace entry is stored through
 * AddressStore.
 */
public class SearchExpressResultActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private ImageView companyLogo;
	private TextView titleText;
	private TextView trackingNumberHeader;
	private ListView traceList;
	private LinearLayout refreshLayout;
	private ColoredTextAdapter traceAdapter;
	private ArrayList trackRecords;
	/**
	 * Carrier code sent as the type parameter and used to pick the logo. It stays null if neither
	 * extra is present.
	 */
	private String type;
	private Contact searchCode;
	private ExpressSearchInfo searchExpressInfo;
	private LinearLayout retryLayout;
	/**
	 * Fixed tail appended after postid on every query.
	 */
	private String queryParams = "&id=1&valicode=&temp=0.33370637660846114";
	TextView companyNameText;
	TextView numberText;
	TextView reasonText;
	AddressStore database;
	LinearLayout statusLayout;
	LinearLayout reasonLayout;
	String postNumber;
	String companyName;
	/**
	 * Result of saveExpress from the last parse. It stays 0 until a trace is saved.
	 */
	int saveStatus;
	private TextCallback queryCallback = new SearchExpressResultCallback(this);
	InputCallback refreshCallback = new SearchExpressResultErrorCallback(this);

	/**
	 * A missing status, ischeck, data, context or time key throws JSONException to the caller. A
	 * bad record throws before the adapter is replaced or anything is saved.
	 */
	void parseResponse(String response) throws JSONException {
		JSONObject jsonObject = new JSONObject(response);
		String status = jsonObject.getString("status");
		// getString coerces the value, so a numeric 200 in the JSON also matches "200".
		if ("200".equals(status)) {
			String certifyStatus = jsonObject.getString("ischeck");
			String expressTime = null;
			if (jsonObject.has("updatetime"))
				expressTime = jsonObject.getString("updatetime");
			JSONArray jsonArr = jsonObject.getJSONArray("data");
			// A fresh list is made on each parse, so a second reply replaces the trace instead of
			// appending to it.
			this.trackRecords = new ArrayList();
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject record = jsonArr.getJSONObject(i);
				DatedItem item = new DatedItem();
				item.setRemark(record.getString("context"));
				item.setDate(record.getString("time"));
				this.trackRecords.add(item);
			}
			this.traceAdapter = new ColoredTextAdapter(this, this.trackRecords);
			this.traceList.setAdapter(this.traceAdapter);
			// A shipment with no trace entry yet is shown empty and not saved: a saved row needs
			// its newest entry.
			if (this.trackRecords.isEmpty())
				return;
			// The newest trace entry stands in when the response carries no update time
			ExpressSearchInfo info = new ExpressSearchInfo();
			info.setCode(type);
			info.setDate(expressTime == null ? ((DatedItem) trackRecords.get(0)).getDate() : expressTime);
			info.setLastAddress(((DatedItem) trackRecords.get(0)).getRemark());
			// bindData fills reasonText only from a saved record's description. A lookup started
			// from a Contact therefore saves whatever text reasonText already holds.
			info.setDescription(this.reasonText.getText().toString().trim());
			info.setName(companyName);
			info.setNumber(postNumber);
			info.setStatus(certifyStatus);

			this.saveStatus = database.saveExpress(info);
		} else {
			// Any other status toasts the server's message and closes the screen. A reply without
			// a message key throws instead.
			Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void queryExpress() {
		StringBuffer buffer = new StringBuffer();
		// type and postNumber are appended as they stand. If neither extra was given, both go out
		// as the text null.
		buffer.append("http://m.kuaidi100.com/query?")
				.append("type=").append(this.type)
				.append("&postid=").append(this.postNumber)
				.append(this.queryParams);
		TextRequestTask trackExpress = new TextRequestTask(buffer.toString(), this.queryCallback);
		trackExpress.execute(new String[0]);
	}

	/**
	 * When both extras are present, searchCodeInfo wins. For a saved record, the reason row
	 * replaces the status row only when the description is non-empty.
	 */
	private void bindData() {
		Intent localIntent = getIntent();
		this.searchCode = ((Contact) localIntent.getSerializableExtra("searchCodeInfo"));
		searchExpressInfo = (ExpressSearchInfo) localIntent.getSerializableExtra("searchExpressInfo");
		if (searchCode != null) {
			type = searchCode.getCompanyCode();
			postNumber = searchCode.getTrackingNumber();
			companyName = searchCode.getCompanyName();
			statusLayout.setVisibility(View.VISIBLE);
			reasonLayout.setVisibility(View.GONE);
		} else if (searchExpressInfo != null) {
			String reason = searchExpressInfo.getDescription();
			if (!DialogUtils.isEmpty(reason)) {
				this.reasonLayout.setVisibility(View.VISIBLE);
				this.statusLayout.setVisibility(View.GONE);
				this.reasonText.setText(reason);
			} else {
				statusLayout.setVisibility(View.VISIBLE);
				reasonLayout.setVisibility(View.GONE);
			}
			type = searchExpressInfo.getCode();
			postNumber = searchExpressInfo.getNumber();
			companyName = searchExpressInfo.getName();
		}
		this.titleText.setText(this.companyName);
		// The logo is looked up by carrier code, not by name.
		Bitmap logo = ExpressAssets.loadLogo(this.type, this);
		this.companyLogo.setImageBitmap(logo);
		this.trackingNumberHeader.setText(this.postNumber);
		this.companyNameText.setText(this.companyName);
		this.numberText.setText(this.postNumber);
	}

	private void refresh() {
		// Does not query directly; it opens the input dialog and leaves the follow-up to
		// refreshCallback.
		showInputDialog(refreshCallback);
	}

	private void goBack() {
		finish();
	}

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout) findViewById(R.id.search_result_title_bar));
		backButton = ((Button) findViewById(R.id.search_result_back_btn));
		traceList = ((ListView) findViewById(R.id.express_trace_list));
		this.companyLogo = ((ImageView) findViewById(R.id.company_logo));
		titleText = ((TextView) findViewById(R.id.title_text));
		trackingNumberHeader = ((TextView) findViewById(R.id.tracking_number_header));
		companyNameText = ((TextView) findViewById(R.id.company_name_txt));
		numberText = ((TextView) findViewById(R.id.number_text));
		reasonText = ((TextView) findViewById(R.id.reason_text));
		refreshLayout = ((LinearLayout) findViewById(R.id.refresh_layout));
		retryLayout = ((LinearLayout) findViewById(R.id.retry_layout));
		statusLayout = ((LinearLayout) findViewById(R.id.status_layout));
		reasonLayout = ((LinearLayout) findViewById(R.id.reason_layout));
		// The store is opened here, and parseResponse needs it when a trace is saved.
		database = new AddressStore(this);
		backButton.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		retryLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.retry_layout:
			// Retry and refresh share one path, so both open the same input dialog.
			case R.id.refresh_layout:
				refresh();
				break;
			case R.id.search_result_back_btn:
				goBack();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_express_result);
		// bindData must run before queryExpress, because the query is built from the type and
		// number it sets.
		bindData();
		DialogUtils.showProgress(this);
		queryExpress();
	}
}
