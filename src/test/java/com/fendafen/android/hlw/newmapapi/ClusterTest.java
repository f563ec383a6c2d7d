/*
 * Places three markers on a map at zoom 17 and runs Cluster over them. The two close markers must
 * merge into one marker titled with the count, and the far one must come back as the same object.
 */
package com.fendafen.android.hlw.newmapapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.fendafen.android.hlw.newmapapi.map.Cluster;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** At zoom 17 a thousandth of a degree of latitude is about 93 pixels; the grid is 60 pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClusterTest {

	@Test
	public void groupsCloseMarkersAndKeepsFarOnesApart() {
		MapView mapView = new MapView(RuntimeEnvironment.getApplication());
		// Laying the map out at 480x800 gives it a size, so screen positions can be worked out.
		mapView.layout(0, 0, 480, 800);
		BaiduMap map = mapView.getMap();
		map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(41.1187, 121.1353), 17));
		ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
		// The second marker is 0.0002° of latitude from the first, about 19 px, which falls in the
		// same 60 px cell. The third is 0.003° north, about 279 px away.
		markers.add(marker(41.1187, 121.1353));
		markers.add(marker(41.1189, 121.1355));
		markers.add(marker(41.1217, 121.1353));

		List<OverlayOptions> options = new Cluster(map, 60, false, 60, 600000).createCluster(markers);

		assertEquals(2, options.size());
		assertEquals("2", ((MarkerOptions) options.get(0)).getTitle());
		// The lone marker is passed through as the very object given in, not a copy.
		assertSame(markers.get(2), options.get(1));
	}

	private MarkerOptions marker(double latitude, double longitude) {
		// Each marker gets a 1x1 bitmap as its icon.
		return new MarkerOptions().position(new LatLng(latitude, longitude))
				.icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
	}
}
