/*
 * Shows a Baidu map in one of two modes, chosen from the launch extras. When "Others" is supplied,
 * it runs a nearby POI search around a given point and draws labelled markers. Otherwise it tracks
 * the device location and draws house markers. In the house mode, the first location fix, each
 * finished camera move and each filter result start a GetAnIDTask over a box of ±0.005 degrees. At
 * zoom 16 or more that task fetches communities; below 16 it uses the district list in
 * MyApplication.lstQu. setLant then turns the result into deduplicated MarkerOptions in list,
 * which AddToMap clusters and draws. The fields list, oldLant, isMaxZoom, isFirstCluster and
 * isCancel carry state between these steps.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.google.gson.Gson;
import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.ParameterValueInterface;
import com.fendafen.android.hlw.bll.impl.ParmeterValueIMPL;
import com.fendafen.android.hlw.dataprocessor.HouseListRequestParam;
import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.newmapapi.map.Cluster;
import com.fendafen.android.hlw.newmapapi.util.MapUtils;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class BaiDuMap extends Activity {

    MapView mMapView;
    @ViewInject(R.id.txtHouseType)
    TextView txtHouseType;
    @ViewInject(R.id.llHouseType)
    LinearLayout llHouseType;

    @ViewInject(R.id.llSearch)
    LinearLayout llSearch;
    @ViewInject(R.id.txtTitle)
    TextView txtTitle;

    @ViewInject(R.id.iv_goback)
    ImageView iv_goBack;
    @ViewInject(R.id.llMark)
    LinearLayout linearLayout;

    BaiduMap mBaiduMap;
    /**
     * 定位相关
     */
    LocationClient mLocClient;
    /**
     * Registered with the LocationClient in BaiduMapLoc, so fixes arrive only in house mode.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    BitmapDescriptor mCurrentMarker;

    /**
     * Set once from the first location fix. onActivityResult re-queries around this point rather
     * than the current camera centre. It stays (0,0) until a fix arrives.
     */
    LatLng latLng = new LatLng(0, 0);
    Button requestLocButton;
    private MyLocationConfiguration.LocationMode mCurrentMode;

    RoutePlanSearch mSearch = null;

    RadioGroup.OnCheckedChangeListener radioButtonListener;

    /**
     * "houseMap" by default, or "index" when launched with "isMain". BaiduMapLoc skips its
     * listeners when it equals "shop". onKeyDown treats "houseMap" differently from every other
     * value.
     */
    String type = "houseMap";
    boolean isFirstLoc = true;
    LatLng oldLatLng = new LatLng(0, 0);

    /**
     * Filter sent with every community query. A "json" result replaces it and a "value" result
     * sets its type ID. A community-marker click overwrites its anid, num, page and title.
     */
    JsonRequestMod jsonRequestMod;

    /**
     * Created only in POI mode, hence the null check in onDestroy.
     */
    PoiSearch mPoiSearch;
    /**
     * Static, so the value set by getTypeByOther is shared by every instance of this activity. An
     * unknown category leaves the previous value, starting at 10.
     */
    static int mapType = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidumap);

        ViewUtils.inject(this);
        SDKInitializer.initialize(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        jsonRequestMod = new JsonRequestMod();
        mMapView = (MapView) findViewById(R.id.myMap);
        mBaiduMap = mMapView.getMap();
        // Built here so it exists before any marker batch. setLant builds a fresh one for every
        // batch anyway.
        cluster = new Cluster(mBaiduMap, mGridSize, isAverageCenter, mGridSize, mDistance);
        // With no extras the house map starts. With extras that have neither "Others" nor
        // "isMain", nothing further starts: no location, no query.
        if (bundle != null) {
            if (bundle.containsKey("Others")) {// 根据小区查看地图 周边查找
                llHouseType.setVisibility(View.GONE);
                iv_goBack.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.INVISIBLE);
                txtTitle.setText("地图周边搜索");
                String others = bundle.getString("Others");
                // Bundle.getDouble returns 0.0 for a missing key, so an absent coordinate centres
                // the search on 0.
                Double latitude = bundle.getDouble("Latitude");
                Double longitude = bundle.getDouble("Longitude");
                // A local final copy captured by the load callback and passed to setPOIListener;
                // the latLng field is left untouched.
                final LatLng latLng = new LatLng(latitude, longitude);
                // The zoom to 16.5 waits until the map has loaded so the camera move is applied to
                // a ready map.
                mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        MapStatusUpdate u = MapStatusUpdateFactory
                                .newLatLngZoom(latLng, 16.5f);
                        mBaiduMap.animateMapStatus(u);
                    }
                });

                // POI mode never calls BaiduMapLoc, so no location client or house query runs, and
                // the marker click listener is the one set in setPOIListener.
                setPOIListener(others, latLng);

            } else if (bundle.containsKey("isMain")) { // 主界面调用
                type = "index";
                BaiduMapLoc();
            }
        } else {
            BaiduMapLoc();
        }
    }

    @OnClick(R.id.rlGoBack)
    private void onClickGoBack(View view) {
        this.finish();
    }

    /** 百度定位将地图移动到当前位置 */
    private void BaiduMapLoc() {

        // Enables the location layer, zooms to 17, then configures and starts the location client
        // whose first fix centres the map and starts the first house query.
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));

        mBaiduMap.setMyLocationEnabled(true);
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(17);
        // 定位初始化
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll gives coordinates in the same system the Baidu map uses, so fixes can be plotted
        // without conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(14);
        mBaiduMap.animateMapStatus(u);

        // The application context is used so the client does not hold this activity.
        mLocClient = new LocationClient(MyApplication.getContext());
        mLocClient.registerLocationListener(myListener);

        if (!type.equals("shop")) {
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {
                    // District markers built by initData carry type 0 and only zoom in to 17,
                    // where the community layer takes over. Community markers from initdata carry
                    // type 1 and open a house list.
                    if (Integer.valueOf(marker.getExtraInfo().get("type").toString()) == 0) {
                        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(17);
                        mBaiduMap.animateMapStatus(u);
                    } else {
                        Bundle bd = marker.getExtraInfo();
                        // The CommunityMod stored under "data" supplies the community id. Paging
                        // is reset to page 1 with 10 items and the title filter is cleared before
                        // the filter is built.
                        jsonRequestMod.setAnid(((CommunityMod) bd.get("data")).getId());
                        jsonRequestMod.setNum(10);
                        jsonRequestMod.setPage(1);
                        jsonRequestMod.setTitle("");
                        HouseListRequestParam houseListRequestParam = new HouseListRequestParam(null, null);
                        HouseFilter houseFilter = houseListRequestParam.getHouseFilterByJson(jsonRequestMod);
                        Intent intent = new Intent();
                        intent.putExtra("HouseFilter", houseFilter);
                        // Type ID 0 opens the second-hand list; any other value opens the rental
                        // list.
                        if (jsonRequestMod.getTypeID() == 0) {
                            intent.setClass(BaiDuMap.this, SecondHandHouseActivity.class);
                        } else {
                            intent.setClass(BaiDuMap.this, RentalHouseActivity.class);
                        }
                        startActivity(intent);
                    }
                    // Returning false leaves the SDK's default marker handling in place after this
                    // listener runs.
                    return false;
                }
            });

            mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

                @Override
                public void onMapStatusChangeStart(MapStatus status) {

                }

                @Override
                public void onMapStatusChangeFinish(MapStatus status) {
                    // Camera moves before the first GetAnIDTask has finished start no query;
                    // onPostExecute clears the flag.
                    if (!isFirstCluster) {
                        GetAnIDTask getAnIDTask = new GetAnIDTask();
                        // Box around the new centre plus the zoom as a fifth Double. For example,
                        // centre 30.000, 120.000 at zoom 15 gives 29.995–30.005 by
                        // 119.995–120.005, and zoom 15 makes the task skip the network.
                        getAnIDTask.execute(status.target.latitude - 0.005, status.target.latitude + 0.005,
                                status.target.longitude - 0.005, status.target.longitude + 0.005,
                                (double) status.zoom);
                    }
                }

                @Override
                public void onMapStatusChange(MapStatus status) {

                }
            });
        }
        // Options are applied before start, and requestLocation asks for a fix immediately instead
        // of waiting for the first scan interval.
        mLocClient.setLocOption(option);
        mLocClient.start();
        mLocClient.requestLocation();
    }

    /**
     * Turns a category label into the POI search keyword, for example "教育" to "学校" and "商场" to
     * "超市". Any other label gives an empty keyword.
     */
    private String getKeyWordByOther(String other) {
        String key = "";
        switch (other) {
            case "交通":
                key = "公交";
                break;
            case "教育":
                key = "学校";
                break;
            case "医疗":
                key = "医院";
                break;
            case "餐饮":
                key = "餐饮";
                break;
            case "商场":
                key = "超市";
                break;
            case "景观":
                key = "景点";
                break;
            default:

                break;
        }
        return key;
    }

    /**
     * Sets the static mapType code, 10 to 60 in steps of 10, that picks the marker artwork in
     * setPOIListener.
     */
    private void getTypeByOther(String other) {
        switch (other) {
            case "交通":
                mapType = 10;
                break;
            case "教育":
                mapType = 20;
                break;
            case "医疗":
                mapType = 30;
                break;
            case "餐饮":
                mapType = 40;
                break;
            case "商场":
                mapType = 50;
                break;
            case "景观":
                mapType = 60;
                break;
            default:

                break;
        }
    }

    /**
     * Draws a centre marker, then starts a 1500-metre nearby search whose callback adds one text
     * marker per result. Clicking any marker shows its title and address.
     */
    private void setPOIListener(String key, LatLng latLng) {

        mPoiSearch = PoiSearch.newInstance();
        getTypeByOther(key);
        // The centre marker's extra info holds only "type", so the click dialog gets null from
        // getString for its title and address.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.nav_turn_via_1);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        Bundle bd = new Bundle();
        bd.putInt("type", mapType);
        option.extraInfo(bd);
        mBaiduMap.addOverlay(option);

        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // 获取POI检索结果
                Bundle bd;// extraInfo
                // A null result or any error code adds no markers and shows nothing.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // 获取不到结果
                } else {
                    List<PoiInfo> poiInfoList = result.getAllPoi();
                    if (poiInfoList == null || poiInfoList.size() <= 0) {
                        return;
                    }
                    BitmapDescriptor bitmapDescriptor;
                    MarkerOptions option;
                    // 在地图遍历POI
                    for (PoiInfo poiInfo : result.getAllPoi()) {

                        String name = poiInfo.name;
                        LatLng latLng = poiInfo.location;
                        View drawableView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.drawable_mark,
                                null);
                        TextView text = (TextView) drawableView.findViewById(R.id.drawble_mark);
                        // Labels are cut to six characters plus an ellipsis. "ABCDEFGH" becomes
                        // "ABCDEF……"; "ABC" stays whole as "ABC……".
                        String name1 = poiInfo.name + "……";
                        if (poiInfo.name.length() >= 6) {
                            name1 = name1.substring(0, 6) + "……";
                        }

                        text.setText(name1);
                        text.setBackgroundResource(R.drawable.traffic);

                        Paint paint = text.getPaint();
                        paint.measureText(poiInfo.name);
                        text.setPadding(0, 10, 10, 30);
                        LinearLayout linearLayout = (LinearLayout) drawableView.findViewById(R.id.llMark);

                        // This view is flattened into a bitmap below, so the marker click listener
                        // is what reacts on the map.
                        linearLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(BaiDuMap.this);
                                alertDialog.setMessage(poiInfo.address);
                                alertDialog.show();
                            }
                        });
                        Drawable drawable;
                        // mapType chooses the icon and background. Any code outside 10–60 keeps
                        // the traffic background set above and shows no icon.
                        switch (mapType) {
                            case 10:
                                drawable = getResources().getDrawable(R.drawable.traffic_title);
                                // setCompoundDrawables draws nothing unless the drawable already
                                // has bounds, so each case sets them first.
                                drawable.setBounds(10, 5, 80, 80);
                                text.setCompoundDrawables(drawable, null, null, null);
                                text.setBackgroundResource(R.drawable.traffic);
                                break;
                            case 20:
                                drawable = getResources().getDrawable(R.drawable.education_title);
                                drawable.setBounds(10, 5, 80, 80);
                                text.setCompoundDrawables(drawable, null, null, null);
                                text.setBackgroundResource(R.drawable.education);
                                break;
                            case 30:
                                drawable = getResources().getDrawable(R.drawable.medical_title);
                                drawable.setBounds(10, 5, 80, 80);
                                text.setCompoundDrawables(drawable, null, null, null);
                                text.setBackgroundResource(R.drawable.medical);
                                break;
                            case 40:
                                drawable = getResources().getDrawable(R.drawable.food_title);
                                drawable.setBounds(10, 5, 80, 80);
                                text.setCompoundDrawables(drawable, null, null, null);
                                text.setBackgroundResource(R.drawable.food);
                                break;
                            case 50:
                                drawable = getResources().getDrawable(R.drawable.store_title);
                                drawable.setBounds(10, 5, 80, 80);
                                text.setCompoundDrawables(drawable, null, null, null);
                                text.setBackgroundResource(R.drawable.store);
                                break;
                            case 60:
                                drawable = getResources().getDrawable(R.drawable.lib_loading_bg);
                                drawable.setBounds(10, 5, 80, 80);
                                text.setCompoundDrawables(drawable, null, null, null);
                                text.setBackgroundResource(R.drawable.lib_loading_bg);
                                break;

                            default:
                                break;
                        }
                        // The inflated label view is rendered to a bitmap and used as the marker
                        // icon.
                        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(MapUtils.convertViewToBitmap(drawableView));
                        option = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
                        // The click listener below reads "title" and "address" from this bundle.
                        // "type" and "poiType" are stored alongside.
                        bd = new Bundle();
                        bd.putInt("type", mapType);
                        bd.putString("name", poiInfo.name);
                        bd.putString("address", poiInfo.address);
                        bd.putString("title", poiInfo.name);
                        bd.putString("poiType", poiInfo.type.toString());
                        option.extraInfo(bd);
                        mBaiduMap.addOverlay(option);
                    }
                    OverlayManager overlayManager = new OverlayManager(mBaiduMap) {
                        @Override
                        public List<OverlayOptions> getOverlayOptions() {
                            return null;
                        }

                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            return false;
                        }
                    };
                    overlayManager.addToMap();

                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }
        };

        // Replaces any earlier marker listener on this map; it is the only one set in POI mode.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                // 获得marker中的数据
                String address = marker.getExtraInfo().getString("address");
                String title = marker.getExtraInfo().getString("title");
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(BaiDuMap.this);
                alertDialog.setTitle(title);
                alertDialog.setMessage(address);
                alertDialog.show();

                return false;
            }
        });
        String keyWordByOther = getKeyWordByOther(key);
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.keyword(keyWordByOther);
        poiNearbySearchOption.location(latLng);
        // The radius is in metres around the given point.
        poiNearbySearchOption.radius(1500);
        // The result listener is attached before the search is issued so the callback has a
        // receiver.
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        mPoiSearch.searchNearby(poiNearbySearchOption);
    }

    /**
     * Pushes each fix into the location layer. On the first fix only, it moves the camera there
     * and starts a house query.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            // The flag makes the camera move and the initial query happen once. Later fixes only
            // update the location dot.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                latLng = ll;
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);

                mBaiduMap.animateMapStatus(u);

                // The first query always uses zoom 17, so it fetches communities around the fix.
                if (!type.equals("shop")) {
                    GetAnIDTask getAnIDTask = new GetAnIDTask();
                    getAnIDTask.execute(latLng.latitude - 0.005, latLng.latitude + 0.005,
                            latLng.longitude - 0.005, latLng.longitude + 0.005, (double) 17);
                }

            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty returns leave markers and filters as they were, so the switch below
        // only sees RESULT_OK.
        if (resultCode != RESULT_OK) // 未选择, 地图不变
            return;
        // All overlays and the dedup memory are wiped so the new filter's markers are all drawn
        // afresh.
        mBaiduMap.clear();
        list.clear();
        oldLant.clear();
        switch (resultCode) {
            case RESULT_OK:
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("json")) {
                    String json = bundle.getString("json");
                    // The whole filter is replaced by the JSON returned from the search screen.
                    jsonRequestMod = new Gson().fromJson(json, JsonRequestMod.class);
                    GetAnIDTask getAnIDTask = new GetAnIDTask();
                    getAnIDTask.execute(latLng.latitude - 0.005, latLng.latitude + 0.005,
                            latLng.longitude - 0.005, latLng.longitude + 0.005, (double) 17);
                } else if (bundle.containsKey("value")) {
                    // "value" must parse as an integer; 0 labels the button 二手房, 1 labels it 出租房,
                    // and other numbers keep the old label.
                    int type = Integer.valueOf(bundle.getString("value"));
                    switch (type) {
                        case 0:

                            txtHouseType.setText("二手房");

                            break;
                        case 1:
                            txtHouseType.setText("出租房");
                            break;
                    }
                    jsonRequestMod.setTypeID(type);
                    GetAnIDTask getAnIDTask = new GetAnIDTask();
                    // Both branches re-query at zoom 17 around the first-fix point, not the
                    // current camera position.
                    getAnIDTask.execute(latLng.latitude - 0.005, latLng.latitude + 0.005,
                            latLng.longitude - 0.005, latLng.longitude + 0.005, (double) 17);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.llSearch)
    private void onClickSearch(View view) {
        Intent intent = new Intent();
        intent.putExtra("filter", "search");
        intent.setClass(BaiDuMap.this, HouseUserCustom.class);
        // Request code 1 is not checked in onActivityResult; only the result extras decide what
        // happens.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onPause() {
        // The MapView must follow the activity lifecycle, so pause and resume are forwarded to it.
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
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        // Location is stopped and the layer disabled before the MapView is destroyed. Nulling the
        // view makes late location callbacks return early.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @OnClick(R.id.llHouseType)
    private void onClickHouseType(View view) {
        Intent intent = new Intent();
        // Both filter screens share request code 1 and report back through onActivityResult.
        intent.putExtra("id", 1);
        intent.setClass(BaiDuMap.this, HouseUserCustom_Menu.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Marker options for the current batch only; setLant clears it each time before rebuilding it.
     */
    ArrayList<MarkerOptions> list = new ArrayList<MarkerOptions>();
    /**
     * True until the first GetAnIDTask finishes; while true, camera moves start no query.
     */
    boolean isFirstCluster = true;
    /**
     * Records whether the drawn layer is communities (zoom 16 or more) or districts, so crossing
     * the threshold wipes the other layer.
     */
    boolean isMaxZoom = true;

    /**
     * Adds a type-1 community marker for each point not already in oldLant. Points already drawn
     * are skipped, so each batch only adds new markers on top of those still on the map.
     */
    private void initdata(List<CommunityMod> listInfo) {

        if (listInfo.size() > 0) {
            Log.v("resultaa", String.valueOf(listInfo.size()));
            int count = listInfo.size();
            for (int i = 0; i < count; i++) {
                LatLng point = new LatLng(listInfo.get(i).getLatitude(), listInfo.get(i).getLongitude());
                boolean isReturn = true;
                // Coordinates are compared exactly; two communities at the same point yield only
                // one marker.
                for (int j = 0; j < oldLant.size(); j++) {
                    if (oldLant.get(j).latitude == point.latitude && oldLant.get(j).longitude == point.longitude) {
                        isReturn = false;
                    }
                }
                if (isReturn) {
                    oldLant.add(point);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.m0);
                    MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
                    // With type ID 1 the title shows the rental count, otherwise the sale count,
                    // e.g. "Name(12套)".
                    if (jsonRequestMod != null && jsonRequestMod.getTypeID() == 1) {
                        option.title(listInfo.get(i).getCommunityName() + "(" + listInfo.get(i).getRentalCount() + "套)");
                    } else {
                        option.title(listInfo.get(i).getCommunityName() + "(" + listInfo.get(i).getSellCount() + "套)");
                    }

                    Bundle bd = new Bundle();
                    bd.putInt("type", 1);
                    bd.putSerializable("data", listInfo.get(i));
                    option.extraInfo(bd);
                    list.add(option);

                }
            }

        }
    }

    /**
     * Builds type-0 district markers from the shared MyApplication.lstQu list, with the same dedup
     * against oldLant as initdata.
     */
    private void initData() {
        int count;
        if (!MyApplication.lstQu.isEmpty()) {
            count = MyApplication.lstQu.size();
            for (int i = 0; i < count; i++) {
                Log.v("QuMap", MyApplication.lstQu.toString());
                // Districts without a latitude string are skipped, since Double.valueOf cannot
                // parse an empty string.
                if (MyApplication.lstQu.get(i).getQlnt().isEmpty()) {
                    continue;
                }
                LatLng point = new LatLng(Double.valueOf(MyApplication.lstQu.get(i).getQlnt()),
                        Double.valueOf(MyApplication.lstQu.get(i).getQlng()));
                boolean isReturn = true;
                for (int j = 0; j < oldLant.size(); j++) {
                    if (oldLant.get(j).latitude == point.latitude && oldLant.get(j).longitude == point.longitude) {
                        isReturn = false;
                    }
                }
                if (isReturn) {
                    oldLant.add(point);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.m0);

                    MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
                    // Same count rule as for communities: rental count when type ID is 1,
                    // otherwise sale count.
                    option.title(MyApplication.lstQu.get(i).getQuName() + "(" + (jsonRequestMod != null && jsonRequestMod.getTypeID() == 1 ? MyApplication.lstQu.get(i).getRentCount() : MyApplication.lstQu.get(i).getSellCount()) + "套)");
                    Bundle bd = new Bundle();
                    bd.putInt("type", 0);
                    bd.putSerializable("data", MyApplication.lstQu.get(i));
                    option.extraInfo(bd);
                    list.add(option);
                }
            }
            Log.v("QuCount", String.valueOf(list.size()));
        }
    }

    /**
     * Every point drawn since the last clear. It is emptied when the map is cleared, when the zoom
     * crosses 16, or when it holds more than 50 points.
     */
    List<LatLng> oldLant = new ArrayList<LatLng>();
    private Cluster cluster;
    /**
     * Rebuilt by every AddToMap call.
     */
    private OverlayManager overlayManager;

    private double mDistance = 600000;
    private Boolean isAverageCenter = false;
    private Integer mGridSize = 60;

    /**
     * The parameters are minLat, maxLat, minLng, maxLng and zoom. The query runs off the main
     * thread, while onPreExecute and onPostExecute show and dismiss a cancellable progress dialog.
     */
    private class GetAnIDTask extends AsyncTask<Double, Integer, List<CommunityMod>> {
        ProgressDialog pd;
        Double[] params;

        @Override
        protected List<CommunityMod> doInBackground(Double... params) {
            this.params = params;
            ParameterValueInterface pvi = new ParmeterValueIMPL();
            // Only zoom 16 or more reaches the network; 15.5 returns null, while 17 fetches the
            // communities inside the box.
            return params[4] >= 16 ? pvi.GetAnInfoByCoordinate(params[0], params[1], params[2], params[3], jsonRequestMod) : null;
        }

        @Override
        protected void onPostExecute(List<CommunityMod> result) {
            // setLant runs before isFirstCluster is cleared, so camera moves made during the first
            // batch start no query.
            setLant(result, params);
            isFirstCluster = false;
            pd.dismiss();
        }

        @Override
        protected void onPreExecute() {

            try {
                pd = new ProgressDialog(mMapView.getContext());
                // Each new task resets the shared flag, so cancelling one dialog stops only the
                // batch that is still running.
                isCancel = false;
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        isCancel = true;
                    }
                });
                pd.setCancelable(true);
                pd.setMessage("掌上好来屋 努力加载中....");
                pd.setIndeterminate(true);
                pd.show();
                pd.onStart();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Set when the progress dialog is cancelled; setLant then draws nothing for that batch.
     */
    private boolean isCancel = false;

    /**
     * Chooses the layer by zoom, params[4], clears the map when needed, fills list, and draws it
     * unless the dialog was cancelled.
     */
    private void setLant(List<CommunityMod> listAninfo, Double... params) {
        list.clear();
        cluster = new Cluster(mBaiduMap, mGridSize, isAverageCenter, mGridSize, mDistance);
        // For example, the first query runs at 17 and keeps isMaxZoom true. Zooming out to 14
        // clears the map and memory and sets it false. Returning to 16 clears everything again and
        // sets it true.
        if (isMaxZoom && params[4] < 16) {
            mBaiduMap.clear();
            isMaxZoom = false;
            oldLant.clear();

        }
        if (!isMaxZoom && params[4] >= 16) {
            mBaiduMap.clear();
            isMaxZoom = true;
            oldLant.clear();
        }
        // Once more than 50 points are remembered, the map is wiped so only the current batch
        // stays drawn.
        if (oldLant.size() > 50) {
            mBaiduMap.clear();
            oldLant.clear();
        }
        if (params[4] >= 16) {
            if (isCancel) {
                return;
            }
            // listAninfo is null whenever the zoom is below 16, because doInBackground returns
            // null then; that case only reaches the else branch.
            if (!listAninfo.isEmpty()) {
                initdata(listAninfo);
            }

        } else {
            initData();
        }
        if (!isCancel) {
            AddToMap();
        }
    }

    /**
     * The manager's options come from list run through cluster, so only this batch's new markers
     * are added. An empty list supplies null.
     */
    private void AddToMap() {
        overlayManager = new OverlayManager(mBaiduMap) {

            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }

            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return list.size() > 0 ? cluster.createCluster(list) : null;
            }
        };
        try {
            overlayManager.addToMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In "houseMap" mode, Back returns false without calling the superclass. In any other mode
        // the activity finishes before the default handling runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                switch (type) {
                    case "houseMap":
                        return false;
                    default:
                        this.finish();
                        return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
