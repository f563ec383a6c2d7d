// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.poi.PoiSearch: a nearby search over the small list of places
// below. The places have no fixed coordinates: each lies at a fixed offset (metres north and east) from the centre
// the search is made around; a search keeps those of its keyword (matched against the place's category and name)
// that lie within its radius, and answers the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	// category, name, address, metres north, metres east
	private static final Object[][] PLACES = {
		{ "公交", "人民街站", "1路;5路;12路", 220, -140 },
		{ "公交", "解放路站", "2路;9路;23路", -480, 350 },
		{ "公交", "火车站", "1路;2路;16路;K3路", 1900, 600 },
		{ "学校", "第一实验小学", "人民街18号", 410, 260 },
		{ "学校", "第八中学", "解放路二段40号", -700, -520 },
		{ "学校", "师范学校", "北京路三段7号", 2100, -300 },
		{ "医院", "市中心医院", "上海路二段2号", -300, 900 },
		{ "医院", "社区卫生服务中心", "中央大街66号", 150, 380 },
		{ "医院", "第二人民医院", "延安路一段12号", -1800, 1200 },
		{ "餐饮", "老街饺子馆", "中央大街30号", 90, -200 },
		{ "餐饮", "家常菜馆", "人民街52号", -350, -80 },
		{ "餐饮", "烧烤城", "士英街8号", 1300, 900 },
		{ "超市", "大润发超市", "解放路三段100号", -620, 710 },
		{ "超市", "便民超市", "人民街21号", 180, 40 },
		{ "超市", "新玛特购物中心", "中央大街1号", 2400, -1500 },
		{ "景点", "古塔公园", "北街3号", 800, -900 },
		{ "景点", "人民公园", "人民街99号", -1000, -400 },
		{ "景点", "北普陀山", "紫荆山路", 6000, -3000 },
	};

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener mListener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		mListener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		LatLng center = option.mLocation;
		List<PoiInfo> pois = new ArrayList<PoiInfo>();
		for (Object[] place : PLACES) {
			if (!((String) place[0]).contains(option.mKeyword) && !((String) place[1]).contains(option.mKeyword)) {
				continue;
			}
			double latitude = center.latitude + (Integer) place[3] / 111320.0;
			LatLng location = new LatLng(latitude,
					center.longitude + (Integer) place[4] / (111320.0 * Math.cos(Math.toRadians(latitude))));
			if (DistanceUtil.getDistance(center, location) > option.mRadius) {
				continue;
			}
			PoiInfo poi = new PoiInfo();
			poi.name = (String) place[1];
			poi.address = (String) place[2];
			poi.location = location;
			poi.type = "公交".equals(place[0]) ? PoiInfo.POITYPE.BUS_STATION : PoiInfo.POITYPE.POINT;
			pois.add(poi);
		}
		final PoiResult result = new PoiResult(pois);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetPoiResult(result);
			}
		});
		return true;
	}

	/** Releases the search: an answer not yet delivered is dropped. */
	public void destroy() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
