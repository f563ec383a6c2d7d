/*
 * Turns marker options into the overlays to draw for a BaiduMap's current view. createCluster
 * reads the projection and centre once and drops far markers. It groups the rest by how close they
 * are on screen to each cluster's first marker, and returns one entry per cluster in the order the
 * clusters were opened. clusterMarker draws a count marker for clusters of two or more, while a
 * lone marker passes through as the same options object.
 */
package com.fendafen.android.hlw.newmapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers whose screen positions lie within a grid (gridWidth x gridHeight pixels) around a cluster's first marker
 * join that cluster; a cluster of several is shown as one marker with their count. Markers farther than distance metres
 * from the map's centre are left out.
 */
public class Cluster {
	private BaiduMap mBaiduMap;
	private int mGridWidth;
	private int mGridHeight;
	/**
	 * When true, a count marker sits at the plain mean of its members' latitudes and longitudes;
	 * otherwise it sits at its first member's position.
	 */
	private boolean isAverageCenter;
	private double mDistance;

	/**
	 * The boxed arguments are unboxed into int and boolean fields, so passing null for gridWidth,
	 * isAverageCenter or gridHeight throws NullPointerException.
	 */
	public Cluster(BaiduMap baiduMap, Integer gridWidth, Boolean isAverageCenter, Integer gridHeight, double distance) {
		this.mBaiduMap = baiduMap;
		this.mGridWidth = gridWidth;
		this.isAverageCenter = isAverageCenter;
		this.mGridHeight = gridHeight;
		this.mDistance = distance;
	}

	public List<OverlayOptions> createCluster(ArrayList<MarkerOptions> markers) {
		Projection projection = mBaiduMap.getProjection();
		LatLng center = mBaiduMap.getMapStatus().target;
		List<Point> gridCenters = new ArrayList<Point>();
		List<List<MarkerOptions>> clusters = new ArrayList<List<MarkerOptions>>();
		for (MarkerOptions marker : markers) {
			// A marker exactly mDistance metres away is kept; only greater distances are skipped.
			if (DistanceUtil.getDistance(center, marker.getPosition()) > mDistance) {
				continue;
			}
			Point point = projection.toScreenLocation(marker.getPosition());
			// The check is inclusive: with width 50, a marker 50 px right of an anchor joins it
			// and one 51 px right does not. Anchors never move, so the input order decides the
			// groups.
			int i = 0;
			while (i < gridCenters.size() && (Math.abs(gridCenters.get(i).x - point.x) > mGridWidth
					|| Math.abs(gridCenters.get(i).y - point.y) > mGridHeight)) {
				i++;
			}
			// No cluster matched, so this marker becomes the anchor of a new cluster at index i.
			if (i == clusters.size()) {
				gridCenters.add(point);
				clusters.add(new ArrayList<MarkerOptions>());
			}
			clusters.get(i).add(marker);
		}
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		for (List<MarkerOptions> cluster : clusters) {
			options.add(cluster.size() == 1 ? cluster.get(0) : clusterMarker(cluster));
		}
		return options;
	}

	/** One marker for the cluster: the first marker's icon with the count on it; a tap zooms in (type 0). */
	private MarkerOptions clusterMarker(List<MarkerOptions> cluster) {
		LatLng position = cluster.get(0).getPosition();
		if (isAverageCenter) {
			double latitude = 0, longitude = 0;
			for (MarkerOptions marker : cluster) {
				latitude += marker.getPosition().latitude;
				longitude += marker.getPosition().longitude;
			}
			position = new LatLng(latitude / cluster.size(), longitude / cluster.size());
		}
		Bitmap icon = cluster.get(0).getIcon().getBitmap();
		// The square's side is at least 48 px, e.g. a 30x40 icon gives 48 and a 64x32 icon gives
		// 64; the icon is stretched to fill it.
		int size = Math.max(48, Math.max(icon.getWidth(), icon.getHeight()));
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(icon, null, new Rect(0, 0, size, size), null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		paint.setTextSize(size / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		// A side of 48 gives 24 px text with its baseline at y 32, so the count sits near the
		// middle.
		canvas.drawText(String.valueOf(cluster.size()), size / 2f, size * 2 / 3f, paint);
		Bundle bd = new Bundle();
		bd.putInt("type", 0);
		return new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
				.title(String.valueOf(cluster.size())).extraInfo(bd);
	}
}
