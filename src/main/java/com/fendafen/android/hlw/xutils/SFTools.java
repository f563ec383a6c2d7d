/*
 * Checks a mobile number. The whole string must match, so spaces or a country prefix fail, and
 * null gives false.
 */
package com.fendafen.android.hlw.xutils;

import java.util.regex.Pattern;

public class SFTools {

	/** 手机号：11 位，以 13、14、15、17、18 开头 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && Pattern.matches("1[34578]\\d{9}", mobiles);
	}
}
