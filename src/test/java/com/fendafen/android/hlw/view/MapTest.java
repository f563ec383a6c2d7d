/*
 * Checks the map screen BaiDuMap in two modes through its markers and synthetic taps. markers
 * reads the map's overlays through a non-public method. titles reads each marker's title, or a
 * named string from its extra info. tap presses and releases at a screen point, or just above a
 * marker's projected position. The main-mode test finds communities near the located position,
 * opens one's houses, switches to rentals through the menu, and zooms out to districts. The
 * surroundings test opens the map for one category around given coordinates and shows a place's
 * address in a dialog.
 */
package com.fendafen.android.hlw.view;

import static com.fendafen.android.hlw.view.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.ServerRunner;
import com.fendafen.android.hlw.filter.HouseFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The map tab's districts and communities, the sale/rent switch, and the surroundings of a house. */
@RunWith(ServerRunner.class)
public class MapTest {

	/**
	 * getOverlays is not public, so it is called by reflection, and the result is taken to hold
	 * only markers.
	 */
	static List<Marker> markers(MapView map) {
		return ReflectionHelpers.callInstanceMethod(map.getMap(), "getOverlays");
	}

	/**
	 * A null key gives the marker titles; otherwise the value under that key in each marker's
	 * extra-info bundle, which may be null.
	 */
	static List<String> titles(MapView map, String key) {
		List<String> titles = new ArrayList<String>();
		for (Marker m : markers(map))
			titles.add(key == null ? m.getTitle() : m.getExtraInfo().getString(key));
		return titles;
	}

	/**
	 * A down and an up at the same point and time make a tap.
	 */
	static void tap(MapView map, float x, float y) {
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void tap(MapView map, Marker marker) {
		Point p = map.getMap().getProjection().toScreenLocation(marker.getPosition());
		// The tap lands five pixels above the marker's projected point.
		tap(map, p.x, p.y - 5);
	}

	@Test
	public void mapTabShowsCommunitiesAndDistrictsAndOpensACommunitysHouses() throws Exception {
		BaiDuMap a = Robolectric.buildActivity(BaiDuMap.class).setup().get();
		MapView map = a.findViewById(R.id.myMap);
		waitFor(() -> titles(map, null).contains("百股新城(2套)")); // the community near the located position
		tap(map, markers(map).get(0));
		Intent sale = shadowOf(a).getNextStartedActivity();
		assertEquals(SecondHandHouseActivity.class.getName(), sale.getComponent().getClassName());
		// Tapping the community marker opens its houses for sale, with a HouseFilter for community
		// 3.
		assertEquals(3, ((HouseFilter) sale.getSerializableExtra("HouseFilter")).getCommunityId());
		a.findViewById(R.id.llSearch).performClick();
		// Coming back from the search with no choice must leave the markers as they were.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null); // back without a choice
		assertTrue(titles(map, null).contains("百股新城(2套)"));

		a.findViewById(R.id.llHouseType).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		HouseUserCustom_Menu menu = Robolectric.buildActivity(HouseUserCustom_Menu.class, pick).setup().get();
		shadowOf((ListView) menu.findViewById(R.id.listCustomHouseMenu)).performItemClick(1);
		// Menu entry 1 switches to rentals; the menu's result is handed back to the map as its
		// activity result.
		shadowOf(a).receiveResult(pick, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
		Thread.sleep(1000); // the request is answered meanwhile; the markers change on the main thread only
		// The old markers are already cleared, and the new ones have not been drawn without a
		// looper run.
		assertTrue(markers(map).isEmpty());
		waitFor(() -> !markers(map).isEmpty());
		tap(map, markers(map).get(0));
		assertEquals(RentalHouseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// The zoom-out control is tapped 20 dp from the right edge and 14 dp above the bottom,
		// converted to pixels by the screen density.
		float zoomOut = map.getHeight() - 14 * map.getResources().getDisplayMetrics().density;
		tap(map, map.getWidth() - 20 * map.getResources().getDisplayMetrics().density, zoomOut);
		// The first tap must bring the map to zoom 16; the second zooms out far enough for
		// district markers.
		waitFor(() -> map.getMap().getMapStatus().zoom == 16);
		tap(map, map.getWidth() - 20 * map.getResources().getDisplayMetrics().density, zoomOut);
		waitFor(() -> titles(map, null).contains("古塔区(4套)")); // rent mode: the district's houses for rent
	}

	@Test
	public void surroundingsOfAHouseShowNearbyPlacesWithTheirAddresses() throws Exception {
		// Opens the map in surroundings mode (isMain false) for the 教育 category around the given
		// coordinates.
		Intent others = new Intent().putExtra("Others", "教育").putExtra("Latitude", 41.1305).putExtra("Longitude", 121.1278)
				.putExtra("isMain", false);
		BaiDuMap a = Robolectric.buildActivity(BaiDuMap.class, others).setup().get();
		MapView map = a.findViewById(R.id.myMap);
		waitFor(() -> titles(map, "title").contains("第一实验小学"));
		// Three markers come back, the first without a title entry, followed by the places in
		// order.
		assertEquals("[null, 第一实验小学, 第八中学]", titles(map, "title").toString());
		// Tapping a place's marker shows its name as the dialog title and its address as the
		// message.
		tap(map, markers(map).get(1));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("第一实验小学", shadowOf(dialog).getTitle().toString());
		assertEquals("人民街18号", shadowOf(dialog).getMessage().toString());
	}
}
