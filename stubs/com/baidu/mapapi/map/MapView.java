// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapView: a plain View (no tiles) that draws its BaiduMap's markers,
// polylines and located position at a simple projection around the map's centre (see Projection), with zoom buttons (+, -) at
// the bottom right. A drag moves the centre, a tap on a zoom button zooms, a tap on a marker calls the marker listener.
// The map counts as loaded once the view has its size. A marker's title, if it has one, is written in a box over its icon
// and is tapped as the marker (the SDK shows no title; the stand-in does, so that markers with placeholder icons show).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends View {
	private final BaiduMap mMap = new BaiduMap(this);
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mTouchSlop;
	private final float mDensity;
	private boolean mLoaded;
	private boolean mDragging;
	private float mDownX, mDownY;
	private Projection mDownProjection;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mDensity = context.getResources().getDisplayMetrics().density;
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(24 * mDensity);
		mLabelPaint.setTextAlign(Paint.Align.CENTER);
		mLabelPaint.setTextSize(14 * mDensity);
	}

	public BaiduMap getMap() {
		return mMap;
	}

	public void onResume() {
		// nothing to resume: the stand-in has no tiles and no render thread
	}

	public void onPause() {
		// nothing to pause: the stand-in has no tiles and no render thread
	}

	public void onDestroy() {
		mMap.destroy();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!mLoaded && getWidth() > 0 && getHeight() > 0) {
			mLoaded = true;
			mMap.notifyMapLoaded();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFF2EFE9);
		Projection projection = mMap.getProjection();
		for (Overlay overlay : mMap.getOverlays()) {
			if (overlay instanceof Polyline) {
				Polyline line = (Polyline) overlay;
				mPaint.setColor(line.color);
				mPaint.setStrokeWidth(line.width);
				for (int i = 1; i < line.points.size(); i++) {
					Point a = projection.toScreenLocation(line.points.get(i - 1));
					Point b = projection.toScreenLocation(line.points.get(i));
					canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
				}
				continue;
			}
			Marker marker = (Marker) overlay;
			RectF bounds = bounds(marker, projection);
			canvas.drawBitmap(marker.icon.getBitmap(), null, bounds, null);
			RectF label = label(marker, bounds);
			if (label != null) {
				mLabelPaint.setColor(Color.WHITE);
				canvas.drawRect(label, mLabelPaint);
				mLabelPaint.setColor(0xFFE53935);
				canvas.drawText(marker.getTitle(), label.centerX(), label.bottom - 6 * mDensity, mLabelPaint);
			}
		}
		MyLocationData data = mMap.mMyLocationData;
		if (mMap.mMyLocationEnabled && data != null) {
			Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
			MyLocationConfiguration configuration = mMap.mMyLocationConfiguration;
			if (configuration != null && configuration.customMarker != null) {
				Bitmap bitmap = configuration.customMarker.getBitmap();
				canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() / 2f, null);
			} else {
				mPaint.setColor(0xFF3385FF);
				canvas.drawCircle(p.x, p.y, 8 * mDensity, mPaint);
			}
		}
		for (int i = 0; i < 2; i++) {
			RectF button = zoomButton(i);
			mPaint.setColor(Color.WHITE);
			canvas.drawRect(button, mPaint);
			mPaint.setColor(Color.DKGRAY);
			canvas.drawText(i == 0 ? "+" : "-", button.centerX(), button.centerY() + 8 * mDensity, mPaint);
		}
	}

	/** Where a marker's icon is drawn: its bottom centre on the marker's position. */
	private RectF bounds(Marker marker, Projection projection) {
		Point p = projection.toScreenLocation(marker.position);
		Bitmap bitmap = marker.icon.getBitmap();
		return new RectF(p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), p.x + bitmap.getWidth() / 2f, p.y);
	}

	/** The box of a marker's title, over its icon; null when it has none. */
	private RectF label(Marker marker, RectF bounds) {
		if (marker.getTitle() == null) {
			return null;
		}
		float half = mLabelPaint.measureText(marker.getTitle()) / 2 + 4 * mDensity;
		return new RectF(bounds.centerX() - half, bounds.top - 22 * mDensity, bounds.centerX() + half, bounds.top);
	}

	/** The zoom-in (0) and zoom-out (1) buttons, stacked at the bottom right. */
	private RectF zoomButton(int i) {
		float size = 40 * mDensity, margin = 12 * mDensity;
		float bottom = getHeight() - margin - (1 - i) * size;
		return new RectF(getWidth() - margin - size, bottom - size, getWidth() - margin, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = x;
				mDownY = y;
				mDownProjection = mMap.getProjection();
				mDragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
					mDragging = true;
					mMap.notifyStatusChange(true, false, false);
				}
				if (mDragging) {
					LatLng target = mDownProjection.fromScreenLocation(
							new Point(Math.round(getWidth() / 2f - x + mDownX), Math.round(getHeight() / 2f - y + mDownY)));
					mMap.mStatus = new MapStatus(target, mMap.mStatus.zoom);
					invalidate();
					mMap.notifyStatusChange(false, true, false);
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (mDragging) {
					mMap.notifyStatusChange(false, false, true);
				} else {
					tap(x, y);
				}
				return true;
		}
		return super.onTouchEvent(event);
	}

	private void tap(float x, float y) {
		for (int i = 0; i < 2; i++) {
			if (zoomButton(i).contains(x, y)) {
				mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mMap.mStatus.zoom + (i == 0 ? 1 : -1)));
				return;
			}
		}
		Projection projection = mMap.getProjection();
		List<Overlay> overlays = mMap.getOverlays();
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (!(overlays.get(i) instanceof Marker)) {
				continue;
			}
			Marker marker = (Marker) overlays.get(i);
			RectF bounds = bounds(marker, projection);
			RectF label = label(marker, bounds);
			bounds.inset(-mTouchSlop, -mTouchSlop);
			if (bounds.contains(x, y) || label != null && label.contains(x, y)) {
				if (mMap.mMarkerClickListener != null) {
					mMap.mMarkerClickListener.onMarkerClick(marker);
				}
				return;
			}
		}
	}
}
