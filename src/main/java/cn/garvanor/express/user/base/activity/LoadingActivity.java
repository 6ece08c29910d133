/*
 * Startup screen: onCreate shows the loading layout, sends a version check request whose answer
 * goes to versionListener, and then starts ReceiverRegistry with no handler. startSplash runs a
 * SplashThread and keeps a reference to it in splashThread.
 */
package cn.garvanor.express.user.base.activity;

import android.os.Bundle;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.http.api.ApiConstants;
import cn.garvanor.express.user.core.http.api.task.ApiRequestTask;
import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.base.activity.receiver.ReceiverRegistry;
import cn.garvanor.express.user.base.AddressActionCallback;
import cn.garvanor.express.user.base.ApiListener;
import cn.garvanor.express.user.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页
 */
public class LoadingActivity extends BaseActivity{
	SplashThread splashThread=null;
    /** 版本号检查回调 */
	private HttpCallback versionListener = new VersionCheckCallback(LoadingActivity.this);
    
	@Override
	protected void initViews() {
	}

	/**
	 * Each call creates and starts a new SplashThread and replaces the stored reference.
	 */
	protected void startSplash() {
		splashThread=new SplashThread(LoadingActivity.this);
		splashThread.start();
	}

	/**
	 * 检查版本
	 */
	private void checkVersion(){
		Map<String,String> params=new HashMap<String,String>();
		params.put("apptype", "1");
		params.put("type", "2");
		// The request is tagged ApiConstants.apiId013 and sends fixed apptype and type values.
		new ApiRequestTask("https://api.courier-service.example/mobile/api/version",params,versionListener,ApiConstants.apiId013).execute();
	}
	/**
	 * Each of these listeners is built with this activity as its context.
	 */
	AddressActionCallback agreementListener=new StartupRetryCallback(LoadingActivity.this);
	ApiListener userListener=new LaunchCheckCallback(LoadingActivity.this);
	ApiListener tokenListener=new LaunchRetryCallback(LoadingActivity.this);
	HttpCallback retryListener=new TokenValidateCallback(LoadingActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		// 检查版本
		checkVersion();
		// 添加全局广播接听器
		ReceiverRegistry.start(LoadingActivity.this,null);
	}
}
