// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.DrivingRouteLine: a straight line (see RouteLine), driven as
// one step whose way points are its two ends.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DrivingRouteLine extends RouteLine {
	private final List<DrivingStep> mSteps;

	DrivingRouteLine(LatLng from, LatLng to) {
		super(from, to);
		mSteps = Collections.singletonList(new DrivingStep(Arrays.asList(from, to)));
	}

	public List<DrivingStep> getAllStep() {
		return mSteps;
	}

	/** One step of the route: the points it passes through. */
	public static class DrivingStep {
		private final List<LatLng> mWayPoints;

		DrivingStep(List<LatLng> wayPoints) {
			mWayPoints = wayPoints;
		}

		public List<LatLng> getWayPoints() {
			return mWayPoints;
		}
	}
}
