// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BaiduMap: keeps the overlays, the status (centre and zoom) and the
// my-location data of a MapView, and tells its listeners. Overlays may be added and cleared from any thread; the
// listeners are called on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final MapView mMapView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	volatile MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
	boolean mMyLocationEnabled;
	MyLocationData mMyLocationData;
	MyLocationConfiguration mMyLocationConfiguration;
	OnMarkerClickListener mMarkerClickListener;
	private OnMapStatusChangeListener mStatusChangeListener;
	private OnMapLoadedCallback mMapLoadedCallback;

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	BaiduMap(MapView mapView) {
		mMapView = mapView;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mMapLoadedCallback = callback;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mStatusChangeListener = listener;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		synchronized (mOverlays) {
			mOverlays.add(overlay);
		}
		mMapView.postInvalidate();
		return overlay;
	}

	/** Removes every overlay. */
	public void clear() {
		synchronized (mOverlays) {
			mOverlays.clear();
		}
		mMapView.postInvalidate();
	}

	List<Overlay> getOverlays() {
		synchronized (mOverlays) {
			return new ArrayList<Overlay>(mOverlays);
		}
	}

	public MapStatus getMapStatus() {
		return mStatus;
	}

	public Projection getProjection() {
		return new Projection(mMapView.getWidth(), mMapView.getHeight(), mStatus);
	}

	/** Applies the update at once; the status-change listener hears of it (start, change, finish) from the main thread. */
	public void setMapStatus(MapStatusUpdate update) {
		mStatus = update.apply(mStatus);
		mMapView.postInvalidate();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				notifyStatusChange(true, true, true);
			}
		});
	}

	public void animateMapStatus(MapStatusUpdate update) {
		// Applies the update at once, like setMapStatus, whereas the SDK animates the move.
		setMapStatus(update);
	}

	void notifyStatusChange(boolean start, boolean change, boolean finish) {
		OnMapStatusChangeListener listener = mStatusChangeListener;
		if (listener == null) {
			return;
		}
		if (start) {
			listener.onMapStatusChangeStart(mStatus);
		}
		if (change) {
			listener.onMapStatusChange(mStatus);
		}
		if (finish) {
			listener.onMapStatusChangeFinish(mStatus);
		}
	}

	void notifyMapLoaded() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mMapLoadedCallback != null) {
					mMapLoadedCallback.onMapLoaded();
				}
			}
		});
	}

	/** Drops pending notifications and the overlays (MapView.onDestroy). */
	void destroy() {
		mHandler.removeCallbacksAndMessages(null);
		clear();
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
		mMapView.postInvalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		mMyLocationData = data;
		mMapView.postInvalidate();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		mMyLocationConfiguration = configuration;
		mMapView.postInvalidate();
	}
}
