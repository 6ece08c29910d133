/*
 * Runs a LocationTracker for as long as the service lives and sends location intents as local
 * broadcasts. onCreate starts the tracker with a LocationBroadcastCallback bound to this service.
 * broadcastLocation stamps each intent with this class's full name as its action before sending it
 * through LocalBroadcastManager, so receivers must register for that action. onHandleIntent keeps
 * the worker thread busy until ready is true, and onDestroy clears ready and stops the tracker.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.garvanor.express.user.util.AppLog;

public class LocationIntentService extends IntentService {
	
	/**
	 * Package-visible so other classes in this package can set it; onHandleIntent returns only
	 * once it is true.
	 */
	boolean ready;
	private LocationTracker locationManager;
	private LocationCallback listener = new LocationBroadcastCallback(this);
	private LocalBroadcastManager broadcastManager;
	
	public LocationIntentService() {
		super("LocationIntentService");
	}
	
	public void broadcastLocation(Intent intent){
		AppLog.logInfo("LocationIntentService", "发送位置广播");
		intent.setAction("cn.garvanor.express.user.base.activity.utils.LocationIntentService");
		broadcastManager.sendBroadcast(intent);
	}
	
	@Override
	public void onCreate() {
    	locationManager = new LocationTracker(this,listener);
        locationManager.start();
        broadcastManager = LocalBroadcastManager.getInstance(this);
		AppLog.logInfo("LocationIntentService",  "oncreate!");
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		ready=false;
		locationManager.stop();
		locationManager=null;
		AppLog.logInfo("LocationIntentService", "onDestroy!");
		super.onDestroy();
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		AppLog.logInfo("LocationIntentService", "onHandleIntent!");
		// Polls every 300 ms; because IntentService handles intents one at a time, later intents
		// wait until this loop exits.
		while(!ready){
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}

}
