/*
 * Application that keeps a list of live activities; BaseActivity adds itself in onCreate and
 * removes itself in onDestroy.
 */
package cn.garvanor.express.user.base;

import android.app.Activity;

import com.baidu.frontia.FrontiaApplication;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends FrontiaApplication {
	private List activities = null;

	public void addActivity(Activity activity) {
		// The list is created lazily on the first add.
		if (activities == null) {
			activities = new ArrayList();
		}
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	

}
