// Stand-in for the Baidu push SDK (Frontia): not the SDK itself, only the members this app calls.
package com.baidu.frontia;

import android.app.Application;

/** Stand-in: the application base class of the Frontia SDK; it adds nothing here. */
public class FrontiaApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
