/*
 * Collects static helpers for screens: one shared loading spinner, phone-call intents, date and
 * timestamp formatting, string and number checks, and a check for a fixed package among running
 * tasks. Only showProgress and dismissProgress share state, through the one static dialog field.
 */
package cn.garvanor.express.user.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import cn.garvanor.express.user.R;

/**
 * 弹框工具类
 */
@SuppressLint("SimpleDateFormat")
public class DialogUtils {

	/**
	 * Holds the most recently shown spinner; showProgress overwrites it, so dismissProgress can
	 * only close the latest one.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * 获取软件版本号
	 */
	public static String getVersionName(Context context) {
		PackageManager manager = context.getPackageManager();
		String name = null;
		try {
			// Queries a fixed package name rather than the context's own package, and returns null
			// when that package is not installed.
			PackageInfo info = manager.getPackageInfo(
					"cn.garvanor.express.user.base", 0);
			name = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return name;
	}

	/**
	 * 日期格式转换
	 */
	public static String convertDateFormat(String date, String oldFormat,
			String newFormat) {
		String result = date;

		try {
			SimpleDateFormat oldDf = new SimpleDateFormat(oldFormat);
			SimpleDateFormat newDf = new SimpleDateFormat(newFormat);
			// An unparsable date leaves result equal to the input; an invalid pattern string
			// throws IllegalArgumentException, which is not caught.
			Date oldRet = oldDf.parse(date);
			String newRet = newDf.format(oldRet);
			result = newRet;
		} catch (ParseException e) {
			// 解析失败时返回原字符串
		}
		return result;
	}

	/**
	 * 隐藏进度条
	 */
	public static void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 显示加载进度条
	 */
	public static void showProgress(final Activity mActivity) {
		String message = mActivity.getResources().getString(R.string.loading);
		progressDialog = new ProgressDialog(mActivity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);
		progressDialog.setOwnerActivity(mActivity);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/**
	 * 拨打电话(直接拨打)
	 */
	public static void callPhone(Activity mActivity, String phone) {
		// ACTION_CALL dials at once and needs the CALL_PHONE permission; dialPhone below only
		// opens the dialer.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phone));
		mActivity.startActivity(intent);
	}

	/**
	 * 判断空字符串
	 */
	public static boolean isEmpty(String param) {
		return param == null || "".equals(param);
	}

	/**
	 * 时间戳格式化
	 */
	public static String formatTimestamp(String time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
		// The string must hold milliseconds since the epoch; non-numeric or null input throws
		// NumberFormatException.
		long timestamp = Long.valueOf(time);
		return df.format(new Date(timestamp));
	}

	/**
	 * 拨打电话（跳转到拨号界面，用户手动点击拨打）
	 */
	public static void dialPhone(Activity mActivity, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ phone));
		mActivity.startActivity(intent);
	}

	/**
	 * 应用是否在运行的任务中
	 */
	public static boolean isAppForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans at most 100 tasks and matches the fixed package as either the top or the base
		// activity.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo info : list) {
			if (info.topActivity.getPackageName().equals(
					"cn.garvanor.express.user.base")
					|| info.baseActivity.getPackageName().equals(
							"cn.garvanor.express.user.base")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 转换为整数，失败返回-1
	 */
	public static int parseInt(String intStr) {
		int value = -1;
		try {
			// Parsing as a double accepts decimals and truncates toward zero, so "12.7" gives 12
			// and "-3.9" gives -3; null or non-numeric input gives -1, the same as a real "-1".
			double temp = Double.valueOf(intStr) / 1;
			value = (int) temp;
		} catch (Exception e) {
			value = -1;
		}

		return value;
	}

}
