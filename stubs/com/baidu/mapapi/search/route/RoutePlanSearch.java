// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.RoutePlanSearch: plans a driving route as the straight
// line between its two ends (its distance the great-circle distance) and answers the listener on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

public class RoutePlanSearch {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener mListener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		mListener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult(
				new DrivingRouteLine(option.mFrom.mLocation, option.mTo.mLocation));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	/** Releases the search: an answer not yet delivered is dropped. */
	public void destroy() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
