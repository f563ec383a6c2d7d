/*
 * Shows every shop as a map marker and draws a driving route from the device's current position to
 * a shop the user picks, either by tapping its marker or from a list dialog. onCreate starts three
 * things: the location client, the route search and a background load of shops. The location
 * callback stores mMyLatLng and centres the map, while the load fills mShops and draws the
 * markers. routeTo needs a location fix first; it stores the chosen shop in mShop and starts a
 * search. The search result callback redraws the markers, adds the route line and writes the route
 * text. The map view's pause, resume and destroy follow the activity's lifecycle.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.ShopInterface;
import com.fendafen.android.hlw.bll.impl.ShopIMPL;
import com.fendafen.android.hlw.entity.ShopsMod;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/** 门店: 地图上显示所有门店, 选择门店后规划从当前位置到门店的路线 */
public class ShopRoutePlanActivity extends Activity implements BDLocationListener, OnGetRoutePlanResultListener,
		BaiduMap.OnMarkerClickListener {

	/**
	 * Both views are set by ViewUtils.inject in onCreate and are null before that call.
	 */
	@ViewInject(R.id.myMap) MapView mMapView;
	@ViewInject(R.id.tvRouteInfo) TextView tvRouteInfo;

	BaiduMap mBaiduMap;
	LocationClient mLocClient;
	RoutePlanSearch mSearch;
	LatLng mMyLatLng;
	/**
	 * Starts as an empty list so that the dialog and the marker loop work before the load returns.
	 * The load replaces this list rather than appending to it. A marker's "index" extra is a
	 * position in this list.
	 */
	List<ShopsMod> mShops = new ArrayList<ShopsMod>();
	/**
	 * The shop of the latest route request. The result callback reads it for its text, so routeTo
	 * sets it before starting the search.
	 */
	ShopsMod mShop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_route);
		// Runs after setContentView so the annotated ids resolve to views, and before mMapView is
		// read on the next line.
		ViewUtils.inject(this);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		mSearch = RoutePlanSearch.newInstance();
		// The listener is registered before any search can start, so no result is missed.
		mSearch.setOnGetRoutePlanResultListener(this);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(this);
		mLocClient.start();
		// Fixes arrive later in onReceiveLocation; until the first one, mMyLatLng stays null.
		mLocClient.requestLocation();
		// The shop list is fetched off the main thread. onPostExecute then runs on the main
		// thread, where the map may be changed.
		new getShopTask().execute();
	}

	private class getShopTask extends AsyncTask<Void, Void, List<ShopsMod>> {
		@Override
		protected List<ShopsMod> doInBackground(Void... params) {
			ShopInterface shopInterface = new ShopIMPL();
			return shopInterface.GetShopAll();
		}

		@Override
		protected void onPostExecute(List<ShopsMod> result) {
			mShops = result;
			showShops();
		}
	}

	/** 门店标注 */
	private void showShops() {
		// clear removes every overlay, including an earlier route line, so each call leaves only
		// the shop markers.
		mBaiduMap.clear();
		for (int i = 0; i < mShops.size(); i++) {
			Bundle bundle = new Bundle();
			// Each marker stores its list position so onMarkerClick can find its shop again; for
			// example, the third shop gets index 2.
			bundle.putInt("index", i);
			mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(mShops.get(i).getLat(), mShops.get(i).getLng()))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.store)).title(mShops.get(i).getShopName()).extraInfo(bundle));
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		routeTo(mShops.get(marker.getExtraInfo().getInt("index")));
		// Returning true marks the click as handled by this listener.
		return true;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		mMyLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		// Every new fix recentres the map on the device at zoom level 13.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(mMyLatLng, 13));
	}

	public void onReceivePoi(BDLocation poiLocation) {
	}

	@OnClick(R.id.btnShowShop)
	private void onClickShowShop(View v) {
		// The dialog is built from the current mShops; if the list is still empty, it shows no
		// items.
		String[] names = new String[mShops.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = mShops.get(i).getShopName();
		}
		new AlertDialog.Builder(this).setTitle(R.string.select_shop)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						routeTo(mShops.get(which));
					}
				}).show();
	}

	/** 从当前位置到门店的路线 */
	private void routeTo(ShopsMod shop) {
		// Without a fix there is no start point, so a toast asks the user to wait and no search
		// starts.
		if (mMyLatLng == null) {
			Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
			return;
		}
		mShop = shop;
		mSearch.drivingSearch(new DrivingRoutePlanOption().from(PlanNode.withLocation(mMyLatLng))
				.to(PlanNode.withLocation(new LatLng(shop.getLat(), shop.getLng()))));
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// On an error the text names the shop and nothing is drawn, so any route already on the
		// map stays.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			tvRouteInfo.setText("未找到到" + mShop.getShopName() + "的路线");
			return;
		}
		// Only the first of the returned route lines is drawn.
		DrivingRouteLine line = result.getRouteLines().get(0);
		// Redrawing the markers first clears the previous route before the new one is added.
		showShops();
		List<LatLng> points = new ArrayList<LatLng>();
		// Joining each step's way points in order gives one continuous line for the whole route.
		for (DrivingRouteLine.DrivingStep step : line.getAllStep()) {
			points.addAll(step.getWayPoints());
		}
		// The colour is ARGB: alpha 0xAA makes the blue line partly transparent.
		mBaiduMap.addOverlay(new PolylineOptions().points(points).color(0xAA3366FF).width(8));
		// The route distance is shown in metres, after the shop's name and address.
		tvRouteInfo.setText(mShop.getShopName() + "  " + mShop.getAddress() + "  距离" + line.getDistance() + "米");
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@OnClick(R.id.iv_goback)
	private void onClickBack(View v) {
		finish();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop and the search is released before the map view and the activity
		// are torn down.
		mLocClient.stop();
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}
}
