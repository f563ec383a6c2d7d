/*
 * Checks mobile number format by passing the string to SFTools.isMobileNO.
 */
package com.fendafen.android.hlw.calculator;

import com.fendafen.android.hlw.xutils.SFTools;

public class Constants {

	/** 判断手机号码的格式是否正确 */
	public static boolean isMobileNO(String mobiles) {
		return SFTools.isMobileNO(mobiles);
	}
}
