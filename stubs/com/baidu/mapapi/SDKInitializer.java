// Stand-in for Baidu Map SDK's com.baidu.mapapi.SDKInitializer: keeps the application context the map classes load resources with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context.getApplicationContext();
	}

	/** The context given to initialize (not in the real SDK; the stand-in's BitmapDescriptorFactory reads resources through it). */
	public static Context getContext() {
		return sContext;
	}
}
