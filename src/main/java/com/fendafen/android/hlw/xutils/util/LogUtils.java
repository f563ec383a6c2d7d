/*
 * Wraps android.util.Log and passes String.valueOf of the content, so null content logs as "null".
 */
package com.fendafen.android.hlw.xutils.util;

import android.util.Log;

/** 日志：tag 为调用处的 类名.方法名(L:行号) */
public class LogUtils {

	public static void d(String content) {
		Log.d(tag(), String.valueOf(content));
	}

	public static void d(String content, Throwable tr) {
		Log.d(tag(), String.valueOf(content), tr);
	}

	public static void e(String content) {
		Log.e(tag(), String.valueOf(content));
	}

	private static String tag() {
		// Index 2 skips tag() and the public logging method to reach their caller.
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		String className = caller.getClassName();
		return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
				+ "(L:" + caller.getLineNumber() + ")";
	}
}
