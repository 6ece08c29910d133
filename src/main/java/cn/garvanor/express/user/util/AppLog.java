/*
 * Every logging method here has an empty body, so callers may log freely and no tag or message is
 * written anywhere.
 */
package cn.garvanor.express.user.util;

/**
 * 日志工具（输出已关闭）
 */
public class AppLog {

	public static void logDebug(String content) {
	}

	public static void logDebug(String tag, String content) {
	}

	public static void logInfo(String content) {
	}

	public static void logInfo(String tag, String content) {
	}

	public static void logError(String content) {
	}

	public static void logError(String tag, String content) {
	}

}
