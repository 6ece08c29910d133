/*
 * Common base for the app's screens: on creation it loads user preferences, registers itself with
 * BaseApplication and adapts the screen, and it unregisters on destroy. Subclasses build their UI
 * in initViews, which runs right after either overridden setContentView. It also builds titleless
 * dialogs and wires each button to a small listener class that runs the caller's callback and
 * dismisses the dialog. For updates, showDownloadDialog starts a DownloadThread that writes the
 * APK to external storage and reports through a Handler, which carries progress, install and error
 * steps back to the thread that created the activity.
 */
package cn.garvanor.express.user.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garvanor.express.user.prefs.api.UserPrefs;
import cn.garvanor.express.user.prefs.impl.UserPrefsImpl;
import cn.garvanor.express.user.util.TitleBarHelper;

import java.io.File;

/**
 * 基础Activity
 *
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Per-user preferences, set in onCreate and null until then.
	 */
	public UserPrefs sharedHelper;
	protected BaseApplication app = null;
	public String appName = null;

	/**
	 * Source URL read by DownloadThread; it must be set before showDownloadDialog is called.
	 */
	public String downloadUrl;
	/**
	 * Progress dialog of the current download; DownloadThread and DownloadCancelListener both
	 * dismiss it.
	 */
	Dialog downloadDialog;
	ProgressBar progressBar;

	/**
	 * Set by the download's cancel button and read by the worker thread after each chunk, so it is
	 * volatile to make the write visible across threads.
	 */
	volatile boolean cancelled = false;

	/**
	 * Percent done, written by DownloadThread and shown by the handler on message 99.
	 */
	int progress;
	/**
	 * Target file chosen by DownloadThread and later handed to the installer by installApk.
	 */
	File apkFile;

	// 初始化界面
	protected abstract void initViews();

	/**
	 * Created while the activity is being constructed, so it is bound to that thread's Looper and
	 * handleMessage runs there rather than on the download thread.
	 */
	Handler handler = new BaseActivityHandler(this);

	/**
	 * Shorthand for a dialog the user can dismiss with the back key.
	 */
	protected Dialog createDialog(int id) {
		return createDialog(id, true);
	}

	/**
	 * Builds a titleless dialog from a layout resource; with cancelable false the back key cannot
	 * close it, so the user must press a button.
	 */
	protected Dialog createDialog(int id, boolean cancelable) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public void openActivity(Context packageContext,
			Class<?> cls) {
		Intent intent = new Intent(packageContext, cls);
		startActivityClearTop(intent);
	}

	/**
	 * setFlags replaces any flags already on the intent. With CLEAR_TOP and SINGLE_TOP, if the
	 * target is already in the task the screens above it are finished and the existing instance
	 * receives the intent in onNewIntent instead of a new one being created.
	 */
	public void startActivityClearTop(Intent intent) {
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivity(intent);
	}

	/**
	 * Subclasses must call super.onCreate before setContentView, because initViews runs inside
	 * setContentView and may need sharedHelper and app, which are set here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedHelper = UserPrefsImpl.getInstance(this);
		app = (BaseApplication) this.getApplication();
		// Registers this screen in the application's list; onDestroy removes it.
		app.addActivity(this);
		appName = getResources().getString(2131296328);
		TitleBarHelper.initScreen(this);
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * initViews runs only after the layout is inflated, so subclasses can look up views there.
	 * setContentView(View) without layout params is not overridden and does not trigger initViews.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initViews();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initViews();
	}

	/**
	 * 显示下载程序对话框
	 */
	public void showDownloadDialog(ApiListener callback) {
		// Not cancelable, so the only way out is the cancel button, which calls callback.onCancel
		// and sets cancelled for the worker. The dialog and progressBar are kept in fields so the
		// handler and the thread can reach them.
		downloadDialog = createDialog(2130903073, false);
		LinearLayout layoutRoot = (LinearLayout) downloadDialog.findViewById(2131099921);
        TitleBarHelper.adaptChildren(layoutRoot);

        Button btnCancel = (Button) downloadDialog.findViewById(2131099924);
		progressBar = (ProgressBar) downloadDialog.findViewById(2131099923);

		btnCancel.setOnClickListener(new DownloadCancelListener(this, callback));
		downloadDialog.show();

		// 下载文件
		startDownload();
	}

	/**
	 * Network and file work runs on a new thread; results come back only as handler messages 99 to
	 * 102.
	 */
	private void startDownload() {
		DownloadThread downloadThread = new DownloadThread(this);
		downloadThread.start();
	}

	/**
	 * Runs on the handler's thread after message 100 and passes apkFile to the system package
	 * installer through ACTION_VIEW.
	 */
	void installApk() {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
		// Closes this screen once the installer has been launched.
		finish();
	}

	
	/**
	 * Called from the handler on message 101, when storage is not mounted or the URL is malformed.
	 */
	protected void showSdCardError() {
		Toast.makeText(BaseActivity.this, "更新失败，您的手机无SD卡或SD卡不可用！",
				Toast.LENGTH_LONG).show();
	}


    /**
     * Cancel only closes the dialog; confirm passes the trimmed text to inputCallback and then
     * closes it.
     */
    public void showInputDialog(InputCallback inputCallback) {
        Dialog dialog = createDialog(2130903074);
        LinearLayout layoutRoot = (LinearLayout) dialog.findViewById(2131099925);
        TitleBarHelper.adaptChildren(layoutRoot);

        Button btnCancel = (Button) dialog.findViewById(2131099927);
        Button btnConfirm = (Button) dialog.findViewById(2131099928);
        EditText editText = (EditText) dialog.findViewById(2131099926);

        btnCancel.setOnClickListener(new InputCancelListener(this, dialog));
        btnConfirm.setOnClickListener(new InputConfirmListener(this, inputCallback, editText, dialog));
        dialog.show();
    }

    /**
     * 显示确认消息框
     *
     * @param callback
     */
    public void showConfirmDialog(AddressActionCallback callback) {
        // Cancelable, so the back key also closes it without running any callback.
        Dialog dialog = createDialog(2130903078);
        LinearLayout layoutRoot = (LinearLayout) dialog.findViewById(2131099940);
        TitleBarHelper.adaptChildren(layoutRoot);
        Button btnConfirm = (Button) dialog.findViewById(2131099942);
        Button btnCancel = (Button) dialog.findViewById(2131099943);
        btnConfirm.setOnClickListener(new ConfirmCancelListener(this, dialog));
        btnCancel.setOnClickListener(new ConfirmActionListener(this, callback, dialog));
        dialog.show();
    }

    /**
     * 显示确认消息提示框
     *
     * @param callback
     * @param apiListener
     */
    public void showConfirmCancelDialog(AddressActionCallback callback, ApiListener apiListener) {
        // Here cancel reports to apiListener, so the caller learns of either choice; either
        // argument may be null, and the back key still closes the dialog without a callback.
        Dialog dialog = createDialog(2130903079);
        LinearLayout layoutRoot = (LinearLayout) dialog.findViewById(2131099944);
        TitleBarHelper.adaptChildren(layoutRoot);
        Button btnConfirm = (Button) dialog.findViewById(2131099946);
        Button btnCancel = (Button) dialog.findViewById(2131099947);
        btnConfirm.setOnClickListener(new ActionConfirmListener(this, callback, dialog));
        btnCancel.setOnClickListener(new ActionCancelListener(this, apiListener, dialog));
        dialog.show();
    }


    /**
     * 显示文字消息框
     *
     * @param callback
     * @param message
     */
    public void showMessageDialog(AddressActionCallback callback, String message) {
        // Cancelable dialog that shows the given message above two buttons.
        Dialog dialog = createDialog(2130903075);
        LinearLayout layoutRoot = (LinearLayout) dialog.findViewById(2131099929);
        TitleBarHelper.adaptChildren(layoutRoot);
        Button btnConfirm = (Button) dialog.findViewById(2131099931);
        Button btnCancel = (Button) dialog.findViewById(2131099932);
        TextView txtDescription = (TextView) dialog.findViewById(2131099930);
        txtDescription.setText(message);
        btnConfirm.setOnClickListener(new TextCancelListener(this, dialog));
        btnCancel.setOnClickListener(new TextConfirmListener(this, callback, dialog));
        dialog.show();
    }

    /**
     * 显示文字消息框
     *
     * @param callback
     * @param message
     */
    public void showPromptDialog(String message, AddressActionCallback callback, ApiListener apiListener) {
        // Not cancelable, so the user must press confirm (callback.onConfirm) or cancel
        // (apiListener.onCancel); either may be null and the dialog still closes.
        Dialog dialog = createDialog(2130903077, false);
        LinearLayout layoutRoot = (LinearLayout) dialog.findViewById(2131099935);
        TitleBarHelper.adaptChildren(layoutRoot);
        Button btnCancel = (Button) dialog.findViewById(2131099938);
        Button btnConfirm = (Button) dialog.findViewById(2131099939);
        TextView txtDescription = (TextView) dialog.findViewById(2131099937);
        txtDescription.setText(message);
        btnConfirm.setOnClickListener(new PromptConfirmListener(this, callback, dialog));
        btnCancel.setOnClickListener(new PromptCancelListener(this, apiListener, dialog));
        dialog.show();
    }

}
