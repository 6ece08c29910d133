/*
 * Counters and flags kept in static fields, so one copy is shared across the whole process.
 */
package cn.garvanor.express.user.base;

public class AppState {
	
	public static int pendingCount = 0;
	public static int unreadMsgCount = 0;
	public static boolean paused = false;
	public static boolean finished = false;

}
