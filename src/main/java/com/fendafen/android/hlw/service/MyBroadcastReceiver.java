/*
 * On any broadcast it receives, it logs and starts MessagePushService; the service itself avoids
 * starting a second polling thread.
 */
package com.fendafen.android.hlw.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendafen.android.hlw.xutils.util.LogUtils;

public class MyBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		LogUtils.e("测试");
		Intent serviceIntent = new Intent(context, MessagePushService.class);
		context.startService(serviceIntent);
	}
}
