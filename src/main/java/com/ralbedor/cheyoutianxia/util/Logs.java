/*
 * Wraps android.util.Log so all five levels go through one static switch, on by default.
 * setDebug(false) silences every call process-wide.
 */
package com.ralbedor.cheyoutianxia.util;

import android.util.Log;

/**
 * general log impl
 * 
 */
public class Logs {
	/**
	 * Public and static, so any code may also flip it directly.
	 */
	public static boolean mLogout = true;

	public static void setDebug(boolean enable) {
		mLogout = enable;
	}

	public static void v(String tag, String message) {
		if (mLogout) {
			Log.v(tag, message);
		}
	}

	public static void d(String tag, String message) {
		if (mLogout) {
			Log.d(tag, message);
		}
	}

	public static void i(String tag, String message) {
		if (mLogout) {
			Log.i(tag, message);
		}
	}

	public static void w(String tag, String message) {
		if (mLogout) {
			Log.w(tag, message);
		}
	}

	public static void e(String tag, String message) {
		if (mLogout) {
			Log.e(tag, message);
		}
	}
}
