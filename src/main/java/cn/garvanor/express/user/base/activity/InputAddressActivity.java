/*
 * Lets the user pick or type an address in one of two modes, chosen by the home_flag extra. With
 * flag 2 it works on recipient addresses: once one is chosen, it opens OrderConfirmationActivity
 * with the sender address and location it was given and then closes. With any other flag it works
 * on sender addresses and returns the choice to its caller as input_message with result code 1001.
 * initViews reads the extras, loads the matching saved list from AddressStore and wires up the
 * list and confirm button. A long press records the row's id and opens a confirm dialog handled by
 * addressActionCallback.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.model.AddressItem;
import cn.garvanor.express.user.model.LocationInfo;
import cn.garvanor.express.user.database.AddressStore;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.AddressActionCallback;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.base.activity.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.List;

public class InputAddressActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,View.OnClickListener{
	
	private Button confirmButton;
	private EditText addressInput;
	private ListView addressList;
	LinearLayout listLayout;
	
	/**
	 * The value is -1 when the extra is missing, which falls into the sender branch just like flag
	 * 1.
	 */
	int homeFlag;
	AddressAdapter addressAdapter;
	/**
	 * Raw list of AddressItem rows; the adapter and both item listeners share it, and the
	 * listeners index it by list position.
	 */
	List addresses;
	AddressStore addressStore;
	
	private String senderAddress;
	private LocationInfo locationInfo;

	/**
	 * Id of the row that was last long-pressed, kept for the dialog callback.
	 */
	String pendingAddress=null;
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void initViews() {
		// 设置标题栏
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.layout_title_input_address));
		addressStore=new AddressStore(InputAddressActivity.this);
		Intent intent=getIntent();
		homeFlag=intent.getIntExtra("home_flag", -1);
		locationInfo=(LocationInfo) intent.getSerializableExtra("location_info");
		senderAddress=intent.getStringExtra("sender_address");
		confirmButton=(Button) findViewById(R.id.confirm_btn);
		addressInput=(EditText) findViewById(R.id.address_input);
		addressList=(ListView) findViewById(R.id.address_list);
		listLayout=(LinearLayout) findViewById(R.id.list_layout);
		
		// 根据类型设置提示和列表
		if(homeFlag==2){
			addressInput.setHint(R.string.hint_recipient);
			// 初始化列表
			addresses=addressStore.listRecipientAddresses();
		}else{
			addressInput.setHint(R.string.hint_sender);
			// 初始化列表
			addresses=addressStore.listSenderAddresses();
		}
		// A null list from the store becomes an empty one so the adapter and listeners always have
		// a list; in that case the divider background is removed.
		if(addresses==null){
			addresses=new ArrayList();
			listLayout.setBackgroundResource(0);
		}else{
			listLayout.setBackgroundResource(R.drawable.list_line);
		}
		addressAdapter=new AddressAdapter(InputAddressActivity.this, addresses);
		addressList.setAdapter(addressAdapter);
		
		// 发送按钮
		confirmButton.setOnClickListener(this);
		// 添加长按监听器用于弹出菜单
		addressList.setOnItemLongClickListener(this);
		addressList.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_address);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position maps straight into addresses because the adapter was built on the same list
		// object.
		String address = ((AddressItem)addresses.get(position)).getAddress();
		Intent intent=new Intent();
		if(homeFlag==2){
			intent.setClass(InputAddressActivity.this, OrderConfirmationActivity.class);
			intent.putExtra("order_type", 2);
			intent.putExtra("sender_address", senderAddress);
			intent.putExtra("recipient_address",address);	
			intent.putExtra("location_info", locationInfo);
			startActivityClearTop(intent);
			// Finishing after starting the confirmation page takes this input step off the back
			// stack.
			finish();
		}else{
			intent.putExtra("input_message", address);
	    	// HomeActivity accepts this result only under request code 1000.
	    	setResult(1001, intent);
	    	finish();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        pendingAddress=((AddressItem)addresses.get(position)).getId();
        showConfirmDialog(addressActionCallback);
		// Returning true consumes the long press, so onItemClick does not fire as well.
		return true;
	}
	
	 /** 
     * 菜单选项回调
     */
    private AddressActionCallback addressActionCallback = new AddressMenuCallback(this);
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.confirm_btn:
				submitAddress();
				break;
			default:
				break;
		}
	}
	
	/**
     * 提交地址
     */
    private void submitAddress(){
    	// Trimmed, so text made only of spaces is rejected like empty text.
    	String inputMessage=addressInput.getText().toString().trim();
		if(inputMessage!=null&&inputMessage.length()>0){
			Intent intent=new Intent();
			if(homeFlag==2){
				// Typed text is saved before moving on, so it appears in the recipient list next
				// time.
				addressStore.saveRecipientAddress(inputMessage);
				intent.setClass(InputAddressActivity.this, OrderConfirmationActivity.class);
				intent.putExtra("order_type", 2);
				intent.putExtra("sender_address", senderAddress);	
				intent.putExtra("location_info", locationInfo);
				intent.putExtra("recipient_address",inputMessage);
				startActivityClearTop(intent);
				finish();
			}else{
				addressStore.saveSenderAddress(inputMessage);
				intent.putExtra("input_message", inputMessage);
	        	// HomeActivity.onNewIntent reads input_flag, while its onActivityResult reads only
	        	// input_message.
	        	intent.putExtra("input_flag", true);
		    	setResult(1001, intent);
		    	finish();
			}
		}else{
			Toast.makeText(InputAddressActivity.this,"输入地址不能为空",Toast.LENGTH_SHORT).show();
		}
    }
}
