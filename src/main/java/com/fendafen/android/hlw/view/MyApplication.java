/*
 * Holds process-wide state in static fields that are filled when the process starts: the default
 * user with its config and house list, the city web-service list, the selected city index, the
 * district list with two maps of sub-district lists, and the city name reported by location.
 * onCreate initializes the Baidu map SDK, sets app, starts WebServiceThread to load the data off
 * the main thread, then starts a location client whose listener writes cityName. After the load,
 * onPostExecute binds MessagePushService. Static readers such as isUserLogin, isUserHouse and
 * getQuIdModList see null data until the background load has set the fields.
 */
package com.fendafen.android.hlw.view;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.fendafen.android.hlw.bll.ParameterValueInterface;
import com.fendafen.android.hlw.bll.UserConfigInterface;
import com.fendafen.android.hlw.bll.UserInterface;
import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.bll.impl.ParmeterValueIMPL;
import com.fendafen.android.hlw.bll.impl.UserConfigIMPL;
import com.fendafen.android.hlw.bll.impl.UserIMPL;
import com.fendafen.android.hlw.constant.AppConstant;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.entity.QuIDMod;
import com.fendafen.android.hlw.entity.SQIDMod;
import com.fendafen.android.hlw.entity.UserConfigMod;
import com.fendafen.android.hlw.entity.UserMod;
import com.fendafen.android.hlw.service.MessagePushService;
import com.fendafen.android.hlw.widget.MyPreferences;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class MyApplication extends Application {
	public static MyApplication	app;

	WebServiceIMPL webService = new WebServiceIMPL();
	public static List<QuIDMod> lstQu;
	public static Map<String, List<SQIDMod>> SQList_QuName;
	public static Map<Integer, List<SQIDMod>> SQList_QuID;
	public static UserMod userMod;
	/**
	 * Volatile because it is written on the AsyncTask's worker thread and read from UI code.
	 */
	public static volatile List<HouseMod> userHouseList;
	public static UserConfigMod userConfigMod;
	public static AppConstant constant;
	public static Integer SelectCity;
	public static List<String[]> cityUrl;
	public static String cityName="";

	//定位相关
	public MyLocationListenner myListener = new MyLocationListenner();
	LocationClient mLocClient;

	/**
	 * 获取Application实例
	 */
	public static MyApplication getApplication() {
		return app;
	}

	/**
	 * 获取全局的Context
	 */
	public static Context getContext() {
		if (app != null)
			return app.getApplicationContext();
		else
			return null;
	}

	@Override
	public void onCreate() {

		constant = new AppConstant();
		SDKInitializer.initialize(this);
		this.SelectCity=0;
		this.cityUrl = new ArrayList<>();
		MyPreferences.getDefaultCity(this);
		// app must be set before BaiduMapLoc, which builds its LocationClient from getContext();
		// before this line getContext() returns null.
		app = MyApplication.this;
		WebServiceThread webThread = new WebServiceThread();		
		webThread.execute();

		//定位相关
		BaiduMapLoc();
	
	}
	
	private void BaiduMapLoc(){
		//定位
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(14);
		option.setIsNeedAddress(true);

		mLocClient = new LocationClient(MyApplication.getContext()); // 声明LocationClient类
		mLocClient.registerLocationListener(myListener); // 注册监听函数

		mLocClient.setLocOption(option);

		mLocClient.start();
		mLocClient.requestLocation();
	}

	public class WebServiceThread extends AsyncTask<SoapObject, Integer, SoapObject> {
		@Override
		protected SoapObject doInBackground(SoapObject... params) {
			ParameterValueInterface pvi = new ParmeterValueIMPL();
			UserConfigInterface userConfigInterface=new UserConfigIMPL();
			UserInterface ui=new UserIMPL();
			userMod=ui.GetDefaultUser();			
			// Config and houses are loaded only when a default user exists; otherwise
			// userConfigMod and userHouseList keep whatever they held before.
			if(userMod !=null ) {
				userConfigMod = userConfigInterface.getUserConfigByID(userMod.getId());
				//初始化userHouseList
				HouseIMPL houseIMPL=new HouseIMPL();
				userHouseList=houseIMPL.GetUserHouse(userMod.getId());

			}

			cityUrl = pvi.GetWebServiceURLByCityName();

			// Element 0 of each entry is compared with cityName as it stands when this runs, and
			// the loop does not stop at a match, so the last match wins. Example: entries for A
			// and B with cityName B give SelectCity 1; no match leaves it at 0.
			if(cityUrl.size()>0){
				for(int i=0;i<cityUrl.size();i++){
					String cname=cityUrl.get(i)[0];
					if(cname.equals(cityName)){
						SelectCity=i;
					}
				}
			}
			List<QuIDMod> Qu = pvi.GetQuListByCity(SelectCity);

			if(Qu!=null){
				lstQu = Qu;
			}

			// Both maps are rebuilt from the same sub-district lists, one keyed by district name
			// and one by district id; a district whose list comes back null is left out of both.
			if(Qu !=null) {
				SQList_QuName = new HashMap<String, List<SQIDMod>>();
				SQList_QuID = new HashMap<Integer, List<SQIDMod>>();

				lstQu = Qu;
				for (QuIDMod qu : lstQu) {
					List<SQIDMod> sqlist = pvi.GetSQListByQu(qu.getId());
					if (sqlist != null) {
						SQList_QuName.put(qu.getQuName(),
								sqlist);
						SQList_QuID.put(qu.getId(),
								sqlist);
					}
				}			
			}
			return null;
		}
		@Override
		protected void onPostExecute(SoapObject object) {
			// 绑定消息提醒Service
			Intent intentService = new Intent(MyApplication.this, MessagePushService.class);
			ServiceConnection conn = new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
				}
			};
			// Flags 0 omits BIND_AUTO_CREATE, so this binding does not create the service itself;
			// the connection callbacks are empty.
			MyApplication.this.bindService(intentService, conn, 0);

			if(lstQu!=null&&!lstQu.isEmpty()){
				Log.v("QUID",lstQu.get(0).getQuName());
			}

		}
	}
	/**
	 * Returns null, after logging an error, until the background load has set lstQu.
	 */
	public List<QuIDMod> getQuIdModList() {
		if (lstQu != null) {
			return lstQu;
		} else {
			LogUtils.e("getQuIdModList error!!");
			return  null;
		}
	}
	//判断登陆用户中是否包含此房屋
	public static boolean isUserHouse(int houseID,int houseType) {
		if(MyApplication.userHouseList!=null) {
			for (int i = 0; i < MyApplication.userHouseList.size(); i++) {
				if (houseID == MyApplication.userHouseList.get(i).getId()&&houseType==MyApplication.userHouseList.get(i).getHouseType()) {
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}

	//判断用户是否登陆
	public static boolean isUserLogin() {
		if(MyApplication.userMod != null) {
			return true;
		}else{
			return false;
		}
	}

	//当已发布房屋被删除时，将其从userHouseList中删除
	public static void delUserHouseFromList(int houseId,int houseType  ){
		// userHouseList must be non-null here, since size() is called on it directly.
		for (int i = 0; i < MyApplication.userHouseList.size(); i++) {
			if (houseId==MyApplication.userHouseList.get(i).getId()&&houseType==MyApplication.userHouseList.get(i).getHouseType()) {
				MyApplication.userHouseList.remove(i);
			}
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Runs for each fix delivered to the client registered in BaiduMapLoc;
			// WebServiceThread reads whatever city was stored last.
			MyApplication.cityName=location.getCity();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
