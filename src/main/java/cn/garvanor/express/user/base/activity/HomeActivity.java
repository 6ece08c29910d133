/*
 * Runs the home screen, which switches between a default layout with a press-and-hold button and
 * an order layout with the sender address, submit and courier buttons. onCreate builds the views
 * first and the sliding menu second, because the menu is handed the PressHoldHelper that initViews
 * creates. onStart registers a local broadcast receiver and starts LocationStartTask on a new
 * thread, and onStop unregisters that receiver. The sender address comes back from
 * InputAddressActivity through onActivityResult, or arrives through onNewIntent. It is passed on,
 * with locationInfo, to InputAddressActivity or OrderConfirmationActivity.
 */
package cn.garvanor.express.user.base.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.util.LauncherBadge;
import cn.garvanor.express.user.util.AppLog;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.model.LocationInfo;
import cn.garvanor.express.user.base.AppState;
import cn.garvanor.express.user.base.activity.utils.PressHoldHelper;
import cn.garvanor.express.user.base.fragment.SlidingMenuFragment;
import cn.garvanor.express.user.slidingmenu.lib.SlidingMenu;
import cn.garvanor.express.user.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.Timer;

public class HomeActivity extends SlidingFragmentActivity implements
		View.OnClickListener,View.OnTouchListener {
    /* 侧滑菜单 */
	private SlidingMenu slidingMenu;
	private Button menuButton;
	
	/* 默认状态下布局和控件 */
	private LinearLayout defaultLayout;
	private Button orderModeButton;
	private Button holdButton;
	private ImageView defaultIcon;
	
	/* 下单状态下布局和控件 */
	private LinearLayout orderLayout;
	private Button homeModeButton;
	private Button submitButton;
	private Button courierButton;
	private ImageView orderIcon;
	/**
	 * Package-visible; holds the chosen sender address, and both submitSender and onTouch read it
	 * before moving on.
	 */
	TextView senderAddressText;
    
	/* 消息条数提示 */
	private TextView badgeText;

    /* 是否下单状态标识 */
    private boolean isOrderMode=false;
    
    /* 录音处理 */
    private PressHoldHelper pressHelper;
    
    /**
     * Last address received from InputAddressActivity or from a new intent; onCreate copies it
     * into senderAddressText only when it is non-null.
     */
    private String inputMessage;
    /**
     * Static, so every HomeActivity instance shares it; while it is true, the next back press
     * exits instead of warning again.
     */
    static Boolean isExitPending = false; 
    private BroadcastReceiver locationReceiver;
    /**
     * No method in this class assigns it; openLocationInput treats null as "still locating" and
     * will not open address input.
     */
    LocationInfo locationInfo=null;
    
	/**
	 * 显示侧滑菜单
	 */
	private void initSlidingMenu(Bundle savedInstanceState){
		// The menu layout must be set as the behind view before the fragment is placed into its
		// R.id.slidingmenu container.
		setBehindContentView(R.layout.layout_sliding_menu);
        SlidingMenuFragment menuFragment = new SlidingMenuFragment();
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.slidingmenu, menuFragment).commit();
        
        slidingMenu = getSlidingMenu();
        // pressHelper must already exist at this point, which is why onCreate calls initViews
        // before initSlidingMenu.
        slidingMenu.setPressHoldHelper(pressHelper);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}
	
	/**
	 * 更新我的信息条数
	 */
	private void updateBadge(){
		// The count sums unread messages and unfinished orders, for example 2 unread plus 3
		// unfinished gives 5, which goes to both the launcher badge and badgeText.
		int count=sharedHelper.getUnreadMsgCount()+sharedHelper.getUnfinishOrderCount();
		LauncherBadge.setCount(HomeActivity.this, HomeActivity.class, true,String.valueOf(count),false);
		// A total of zero hides the in-app badge instead of showing 0, while the launcher badge
		// still receives the string "0".
		if(count!=0){
			badgeText.setText(String.valueOf(count));
			badgeText.setVisibility(View.VISIBLE);
		}else{
			badgeText.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 初始化控件 
	 */
	private void initViews() {
		// 设置标题栏
		TitleBarHelper.adaptChildren((LinearLayout)findViewById(R.id.layout_title_home));
        // 顶部滑动菜单按钮
        menuButton=(Button) findViewById(R.id.menuButton);
        // 默认布局
        defaultLayout=(LinearLayout) findViewById(R.id.default_layout);
        orderModeButton=(Button) findViewById(R.id.order_mode_btn);
        holdButton=(Button) findViewById(R.id.hold_talk_btn);
        badgeText=(TextView) findViewById(R.id.badge);
        
        // 下单布局
        orderLayout=(LinearLayout) findViewById(R.id.order_layout);
        senderAddressText=(TextView) findViewById(R.id.sender_address);
        homeModeButton=(Button) findViewById(R.id.home_mode_btn);
        submitButton=(Button) findViewById(R.id.submit_btn);
        courierButton=(Button) findViewById(R.id.courier_btn);
        
        // 默认状态图标
        defaultIcon=(ImageView) findViewById(R.id.default_icon);
        
        // 下单状态图标
        orderIcon=(ImageView) findViewById(R.id.order_icon);
        
        // 初始化布局状态
        if(isOrderMode){
        	// isOrderMode starts false, so a newly created screen shows the default layout.
        	defaultLayout.setVisibility(View.GONE);
        	orderLayout.setVisibility(View.VISIBLE);
        }else{
        	defaultLayout.setVisibility(View.VISIBLE);
        	orderLayout.setVisibility(View.GONE);
        }
        
        // 为控件添加监听器
        orderModeButton.setOnClickListener(this);
        // The hold button gets a touch listener rather than a click listener, so onTouch can start
        // recording on press and stop it on release.
        holdButton.setOnTouchListener(this);
        senderAddressText.setOnClickListener(this);
        homeModeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        courierButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        
        // 初始化按压助手
        pressHelper=new PressHoldHelper(HomeActivity.this);
	}
	
	/**
	 * 切换到下单状态
	 */
	private void showOrderMode(){
		// Hides the default layout and icon and shows the order layout and icon; showHomeMode does
		// the reverse.
		defaultIcon.setVisibility(View.GONE);
		defaultLayout.setVisibility(View.GONE);
		orderLayout.setVisibility(View.VISIBLE);
		orderIcon.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 切换到默认状态
	 */
	private void showHomeMode(){
		// Clears the mode flag before restoring the default views.
		isOrderMode=false;
		defaultIcon.setVisibility(View.VISIBLE);
		defaultLayout.setVisibility(View.VISIBLE);
		orderLayout.setVisibility(View.GONE);
		orderIcon.setVisibility(View.GONE);
	}	
	
	/**
	 * 打开输入寄件人地址窗口
	 */
	private void openLocationInput(){
		// A null locationInfo means no location has arrived yet, so the user is asked to wait
		// instead of being sent to address input.
		if(locationInfo==null){
			Toast.makeText(HomeActivity.this,"定位中，请耐心等待！",Toast.LENGTH_SHORT).show();
		}else{
			Intent intent=new Intent(HomeActivity.this,InputAddressActivity.class);
			// With home_flag 1, InputAddressActivity shows the sender hint and list and returns
			// the choice with result code 1001.
			intent.putExtra("home_flag", 1);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | 
					Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	// onActivityResult accepts the answer only when this request code 1000 comes back with
        	// result code 1001.
        	startActivityForResult(intent, 1000);
		}
	}
	
	/**
	 * 打开查看快递员列表窗口
	 */
	private void openCourierList(){
		openActivity(HomeActivity.this,CourierListActivity.class);
	}

	/**
	 * 提交寄件人信息
	 */
	private void submitSender(){
		// Trimmed, so an address made only of spaces counts as empty.
		String senderAddress=senderAddressText.getText().toString().trim();
		if(senderAddress==null||senderAddress.length()==0){
			Toast.makeText(HomeActivity.this,"寄件人地址不能为空",Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent=new Intent(HomeActivity.this,InputAddressActivity.class);
		intent.putExtra("sender_address", senderAddress);
		// With home_flag 2, InputAddressActivity collects the recipient and opens
		// OrderConfirmationActivity itself instead of returning here.
		intent.putExtra("home_flag", 2);
		intent.putExtra("location_info", locationInfo);
		startActivityClearTop(intent);
	}
	
    /**
     * 按两次退出程序
     */
    private void handleBackPress(){
    	// The first press arms the exit and schedules ExitTimerTask to run 2000 ms later; a second
    	// press while the flag is still set finishes and ends the process.
    	if(!isExitPending){
   		 	isExitPending=true;
   		 	Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
   		 	Timer timer=new Timer();
   		 	timer.schedule(new ExitTimerTask(HomeActivity.this),2000);
    	}else{
    		finish();
   		 	System.exit(0);
    	}
    }
    
	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view; ids without a case are ignored.
		switch(v.getId()){
			case R.id.menuButton:
				toggle();
				break;
			case R.id.order_mode_btn:
				showOrderMode();
				break;
			case R.id.home_mode_btn:
				showHomeMode();
				break;
			case R.id.sender_address:
				openLocationInput();
				break;
			case R.id.courier_btn:
				openCourierList();
				break;
			case R.id.submit_btn:
				submitSender();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_content_home);
		// The receiver is created once here, but it is registered only in onStart and unregistered
		// in onStop.
		locationReceiver=new LocationBroadcastReceiver(HomeActivity.this);
		initViews();
		// Must run after initViews, which creates the pressHelper that this method hands to the
		// sliding menu.
		initSlidingMenu(savedInstanceState);
		if(inputMessage!=null){
			senderAddressText.setText(inputMessage);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // Only the 1000/1001 pair counts as a chosen sender address. Any other outcome, including
        // backing out with a cancelled result, clears the field and resets AppState.finished.
        if(requestCode==1000&&resultCode==1001){
        	AppState.finished=true;
        	inputMessage=data.getStringExtra("input_message");
        	senderAddressText.setText(inputMessage);
        }else{
        	senderAddressText.setText(null);
        	AppState.finished=false;
        }
        super.onActivityResult(requestCode, resultCode, data); 
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			handleBackPress();
	 	}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the address and finished flag from an intent that reuses this instance;
		// senderAddressText is not updated here.
		this.inputMessage=intent.getStringExtra("input_message");
		AppState.finished=intent.getBooleanExtra("input_flag", false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recounted on every resume, so counts that changed on other screens show up on return.
		updateBadge();
	}

	@Override
	protected void onStart() {
		// The receiver is registered before the location task thread starts, so it is already
		// listening for this action when the task begins.
		LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver, new IntentFilter("cn.garvanor.express.user.base.activity.utils.LocationIntentService"));
		new Thread(new LocationStartTask(HomeActivity.this)).start();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unless AppState.paused is set, leaving the screen closes the sliding menu so the content
		// is showing on return.
		if(!AppState.paused){
			slidingMenu.showContent();
		}
		// Pairs with the registration in onStart, so each start and stop cycle registers the
		// receiver exactly once.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
	        // Pressing down shows the helper and starts recording; releasing stops recording and
	        // decides whether to go on.
	        case MotionEvent.ACTION_DOWN:
	        	pressHelper.show();
	        	pressHelper.startRecording();
	            break;
	        case MotionEvent.ACTION_UP:
	        	AppLog.logDebug(event.getX()+"ACTION_UP");
        		pressHelper.stopRecording();
	            // 按压时长足够时跳转到订单确认页面
	        	if(pressHelper.getSeconds()>=1){
	        		String senderAddress=senderAddressText.getText().toString().trim();
	        		// An empty sender address is taken to mean that location is still pending.
	        		if(senderAddress==null||senderAddress.length()<=0){
	        			Toast.makeText(HomeActivity.this,"定位中，请耐心等待！",Toast.LENGTH_SHORT).show();
	        		}else{
	        			Intent intent=new Intent(HomeActivity.this,OrderConfirmationActivity.class);
						// This gesture sends order_type 1, while InputAddressActivity sends 2 when
						// it opens the same page.
						intent.putExtra("order_type", 1);
						intent.putExtra("location_info", locationInfo);
						intent.putExtra("sender_address", senderAddress);
						startActivityClearTop(intent);
	        		}
	        	}
	        	try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	        	pressHelper.dismiss();
	            break;
        }
		// Returning false leaves the touch unconsumed, so the button's own handling still runs.
		return false;
	}
}
