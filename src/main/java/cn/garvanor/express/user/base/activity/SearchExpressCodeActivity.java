/*
 * Lists saved express search records from the local store and lets the user open one, long-press
 * one to bring up a confirm dialog, jump to the scanner or go to the text input screen. The list
 * and its adapter are rebuilt from AddressStore on every resume, so records added elsewhere show
 * up when the user returns. The long-pressed record's id is kept in a package-visible field, where
 * the dialog's callback can read it.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.AddressActionCallback;
import cn.garvanor.express.user.base.activity.adapter.SearchHistoryAdapter;
import cn.garvanor.express.user.database.AddressStore;
import cn.garvanor.express.user.model.ExpressSearchInfo;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchExpressCodeActivity extends BaseActivity implements View.OnClickListener,
View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private Button backButton;
	private LinearLayout scanLayout;
	private ListView historyList;
	private EditText searchInput;
	
	List historyRecords;
	SearchHistoryAdapter historyAdapter;
	AddressStore localDataStore;
	String selectedExpressCode;

	private AddressActionCallback deleteListener = new ExpressCodeLoadCallback(this);

	@Override
	protected void initViews() {
		TitleBarHelper.adaptChildren((LinearLayout) findViewById(R.id.titlebar_layout5));
		
		backButton = (Button) findViewById(R.id.btn_search_cancel);
		historyList = (ListView) findViewById(R.id.lv_history_numbers);
		searchInput = (EditText) findViewById(R.id.edit_tv_express_number);
		// TYPE_NULL keeps the soft keyboard from opening; the field works as a button that opens
		// the input screen.
		searchInput.setInputType(InputType.TYPE_NULL);
		scanLayout = (LinearLayout) findViewById(R.id.layout_scan_code);
		
		backButton.setOnClickListener(this);
		searchInput.setOnTouchListener(this);
		scanLayout.setOnClickListener(this);
		// The store is opened here, before onResume first reads from it.
		localDataStore = new AddressStore(this);
		historyList.setOnItemClickListener(this);
		historyList.setOnItemLongClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_search);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_scan_code:
			openScanner();
			break;
		case R.id.btn_search_cancel:
			closeActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger lift opens the input screen, and returning true consumes every touch, so
		// the field itself never takes input.
		if (event.getAction() == MotionEvent.ACTION_UP)
			openSearchInput();
		return true;
	}

	private void openScanner() {
		Intent intent = new Intent();
		intent.setClass(this, MipcaCaptureActivity.class);
		startActivityClearTop(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes historyRecords directly because onResume built the adapter from this
		// same list.
		ExpressSearchInfo item = (ExpressSearchInfo) historyRecords.get(position);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), SearchExpressResultActivity.class);
		intent.putExtra("searchExpressInfo", item);
		startActivityClearTop(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		selectedExpressCode = ((ExpressSearchInfo) historyRecords.get(position)).getId();
		showConfirmDialog(deleteListener);
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	private void openSearchInput() {
		openActivity(this, SearchExpressInputActivity.class);
	}
	
	private void closeActivity() {
		finish();
	}
	
	@Override
	protected void onResume() {
		historyRecords = localDataStore.listExpresses();
		// A null result becomes an empty list, so the adapter and item lookups never see null.
		if (historyRecords == null) {
			historyRecords = new ArrayList();
		}
		historyAdapter = new SearchHistoryAdapter(this, historyRecords);
		historyList.setAdapter(historyAdapter);
		super.onResume();
	}
}
