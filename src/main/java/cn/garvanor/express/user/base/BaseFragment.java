/*
 * Base for the app's fragments: it writes a log entry at each lifecycle callback, loads user
 * preferences on attach, and hands the fragment's root view to the subclass's initView once the
 * host activity has been created.
 */
package cn.garvanor.express.user.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.garvanor.express.user.prefs.api.UserPrefs;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import cn.garvanor.express.user.util.AppLog;

/**
 * 基础Fragment
 *
 */
public abstract class BaseFragment extends Fragment {

	protected UserPrefs sharedHelper;

	@Override
	public void onAttach(Activity activity) {
		AppLog.logError("onAttach");
		// Set before super.onAttach so sharedHelper is ready for every later callback.
		sharedHelper = UserPrefsImpl.getInstance(activity);
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		AppLog.logError("onActivityCreated");
		// getView returns what onCreateView produced; the inherited onCreateView returns null, so
		// a subclass that does not override it gets initView(null).
		initView(getView());
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 初始化组件
	 */
	protected abstract void initView(View contentView);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.logError("onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppLog.logError("onCreateView");
		// Delegates unchanged; a subclass must override this to supply its layout.
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	public void onDestroy() {
		AppLog.logError("onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		AppLog.logError("onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		AppLog.logError("onDetach");
		super.onDetach();
	}

	@Override
	public void onPause() {
		AppLog.logError("onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		AppLog.logError("onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		AppLog.logError("onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		AppLog.logError("onStop");
		super.onStop();
	}

	
}
