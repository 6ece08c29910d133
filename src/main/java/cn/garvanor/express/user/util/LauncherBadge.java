package cn.garvanor.express.user.util;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：把未读消息与未完成订单的数量广播给桌面（支持角标的桌面会显示它）。
 * 只设置数字，不打开任何界面。
 */
public class LauncherBadge {

	public static final String ACTION_BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

	/**
	 * @param cls     角标所在图标对应的界面
	 * @param showNum 是否显示数字，false 时清除角标
	 * @param num     数字
	 * @param stroke  数字是否描边（由桌面决定样式，这里不用）
	 */
	public static void setCount(Context context, Class<?> cls, boolean showNum, String num, boolean stroke) {
		Intent intent = new Intent(ACTION_BADGE);
		// When showNum is true, num must parse as an int or NumberFormatException is thrown; when
		// false, num is not read.
		intent.putExtra("badge_count", showNum ? Integer.parseInt(num) : 0);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		// The class name chooses which launcher icon gets the badge.
		intent.putExtra("badge_count_class_name", cls.getName());
		context.sendBroadcast(intent);
	}
}
