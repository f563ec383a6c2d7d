// Stand-in for Baidu LocSDK's com.baidu.location.LocationClient: reports the position and city given by the system
// properties baidu.location.lat, baidu.location.lng and baidu.location.city (default: 锦州市, 41.1187, 121.1353) to the
// registered listeners, on the main thread, once after start() and once after each requestLocation().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		mStarted = true;
		report();
	}

	/** Returns 0 when a location will be reported, 1 when the client is not started. */
	public int requestLocation() {
		if (!mStarted) {
			return 1;
		}
		report();
		return 0;
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacksAndMessages(null);
	}

	private void report() {
		final BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("baidu.location.lat", "41.1187")),
				Double.parseDouble(System.getProperty("baidu.location.lng", "121.1353")),
				mOption.isNeedAddress ? System.getProperty("baidu.location.city", "锦州市") : null);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : mListeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
