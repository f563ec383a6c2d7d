// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change of centre and/or zoom (zoom kept within 3..19).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	private final LatLng mTarget; // null: keep the centre
	private final float mZoom; // NaN: keep the zoom

	MapStatusUpdate(LatLng target, float zoom) {
		mTarget = target;
		mZoom = zoom;
	}

	MapStatus apply(MapStatus status) {
		return new MapStatus(mTarget != null ? mTarget : status.target,
				Float.isNaN(mZoom) ? status.zoom : Math.max(3, Math.min(19, mZoom)));
	}
}
