/*
 * Wraps TelephonyManager to read the device's own line number. The platform may return null or an
 * empty string when the SIM does not store it.
 */
package com.fendafen.android.hlw.bll;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 本机SIM卡信息
 */
public class SIMCardInfo {
	private TelephonyManager telephonyManager;

	public SIMCardInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	// 本机号码
	public String getNativePhoneNumber() {
		return telephonyManager.getLine1Number();
	}
}
