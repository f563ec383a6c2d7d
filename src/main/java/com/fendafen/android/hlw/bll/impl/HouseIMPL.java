/*
 * Fetches house listings, details, similar houses and a user's saved houses from a SOAP web
 * service, and keeps a local SQLite copy of viewed or flagged houses. Each remote call builds a
 * fresh WebServiceIMPL pointed at the selected city's namespace, sends a SoapObject request and
 * hands the reply to a parser that fills HouseMod objects. The list parsers read rows from the
 * reply's first property, while the detail lookup reads a single record with many more fields and
 * also writes it to the database. The local methods use the shared DbUtils to save, update, query
 * and delete HouseMod rows, keyed by id or by historyType.
 */
package com.fendafen.android.hlw.bll.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.HouseInterface;
import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.entity.BrokerMod;
import com.fendafen.android.hlw.entity.FeatureMod;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.DbUtils;
import com.fendafen.android.hlw.xutils.db.sqlite.Selector;
import com.fendafen.android.hlw.xutils.db.sqlite.WhereBuilder;
import com.fendafen.android.hlw.xutils.exception.DbException;
import com.fendafen.android.hlw.xutils.util.CharsetUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/*************************
 * @MethodName: HouseIMPL 
 * @Description:房源页面逻辑实现类
***********************/
public class HouseIMPL implements HouseInterface {
	/**
	 * Reassigned by every remote method before use, so it only holds the service of the most
	 * recent call.
	 */
	WebServiceIMPL webService;
	/**
	 * Created once per HouseIMPL from the application context and shared by every local-storage
	 * method below.
	 */
	DbUtils db = DbUtils.create(MyApplication.getContext());

	/*************************
	 * @MethodName: GetListHouseMod 
	 * @Description: 根据条件获取房源列表
	 * @param jsonRequestMod
	 * @return
	***********************/
	@Override
	public List<HouseMod> GetListHouseMod(JsonRequestMod jsonRequestMod) {
		// Each call gets its own service object whose namespace is the second element of the array
		// stored for the currently selected city, so changing MyApplication.SelectCity redirects
		// later calls.
		webService = new WebServiceIMPL();
		webService.nameSpace = MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName = "GetHousesaPageList";
		SoapObject soapclient = new SoapObject(webService.nameSpace, webService.methodName);
		Gson gson = new Gson();
		// The whole filter object is serialized with Gson and sent as one string parameter named
		// modelJson rather than as separate SOAP properties.
		String json = gson.toJson(jsonRequestMod);
		soapclient.addProperty("modelJson", json);
		SoapObject res = webService.GetDataByWebService(soapclient);
		List<HouseMod> lstResult = new ArrayList<HouseMod>();
		// A null reply leaves the empty list in place, so callers get an empty list rather than
		// null when the service gives nothing back.
		if (res != null)
			lstResult = resListHouse(res);
		return lstResult;
	}
	
	/*************************
	 * @MethodName: resListHouse 
	 * @Description: 解析房源列表
	 * @param res
	 * @return
	***********************/
	private List<HouseMod> resListHouse(SoapObject res){
		// Expects the reply's first property to be a container whose children are one SoapObject
		// per house; an empty reply yields an empty list.
		List<HouseMod> lstReult = new ArrayList<HouseMod>();
		if(res != null && res.getPropertyCount() > 0) {
			// Only property 0 is read; any further top-level properties in the reply are ignored.
			SoapObject so = (SoapObject) res.getProperty(0);
			int count = so.getPropertyCount();
			for(int i = 0; i < count; i++){
				HouseMod hm = new HouseMod();
				SoapObject sp = (SoapObject) so.getProperty(i);
				// ID is read with getProperty and toString rather than through OfJsonSTR, so a
				// missing or non-numeric ID throws and, with no catch here, aborts the whole list.
				hm.setId(Integer.valueOf(sp.getProperty("ID").toString()));
				hm.setAddress(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Address"), "String"));
				// Each numeric field passes through OfJsonSTR with a type tag before
				// Integer.valueOf or Double.valueOf, so the parse depends on that helper returning
				// text the Java parsers accept.
				double unitPrice = Double.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("t6"), "Double"));
				hm.setUnitPrice(unitPrice);
				int allFloor = Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Lczs"), "int"));
				hm.setAllFloor(allFloor);
				hm.setAnID(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Int2"), "int")));
				hm.setAreaID(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Int1"), "int")));
				hm.setShopID(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Int3"), "int")));
				double area = Double.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Mj"), "double"));
				hm.setArea(area);
				int floor = Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Lc"), "int"));
				hm.setFloor(floor);
				String orientation = CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Fwcx"), "String");
				hm.setOrientation(orientation);
				int economicID = Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Userid"), "int"));
				hm.setEconomicID(economicID);
				String smallImg = CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("t7"), "String");
				hm.setSmallImg(smallImg);
				hm.setTitle(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Sysm"),"String"));
				double thePrice = Double.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Hireprice"), "Double"));
				hm.setThePrice(thePrice);
				String Renovation = CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Zhuangxiu"), "String");
				hm.setRenovation(Renovation);
				String houseStruct = CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("t5"), "String");
				hm.setHouseStruct(houseStruct);
				String strFeature = CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("t16"), "String");
				// The t16 text holds comma-separated features, each written as
				// name>backColor>textColor; for example "Metro>#f00>#fff,bad" yields one
				// FeatureMod, because "bad" splits into one part and is skipped.
				if(!strFeature.isEmpty()){
					List<FeatureMod> listFeature = new ArrayList<FeatureMod>();
					String[] arrFeature = strFeature.split(",");
					for(String str : arrFeature){
						FeatureMod fm = new FeatureMod();
						String[] featurePart = str.split(">");
						// Entries that do not split into exactly three parts are dropped silently
						// instead of failing the house.
						if(featurePart.length == 3){
							fm.setFeatureName(featurePart[0]);
							fm.setBackColor(featurePart[1]);
							fm.setTextColor(featurePart[2]);
							listFeature.add(fm);
						}
					}
					// The feature list is attached only when at least one entry parsed, so a house
					// with no valid features keeps whatever feature value HouseMod starts with.
					if(listFeature.size()>0)
						hm.setFeature(listFeature);
				}
				lstReult.add(hm);
			}
		}
		return lstReult;
	}
	
	/*************************
	 * @MethodName: resListHouseForUserList 
	 * @Description:获取我保存的房源列表 
	 * @param res
	 * @return
	***********************/
	private List<HouseMod> resListHouseForUserList(SoapObject res){
		// Same field mapping as resListHouse, plus the house type read from the t property, which
		// the saved-houses view needs to tell kinds of listing apart.
		List<HouseMod> lstReult = new ArrayList<HouseMod>();
		if(res != null && res.getPropertyCount() > 0) {
			SoapObject so = (SoapObject) res.getProperty(0);
			int count = so.getPropertyCount();
			for(int i = 0; i < count; i++){
				HouseMod hm = new HouseMod();
				SoapObject sp = (SoapObject) so.getProperty(i);
				hm.setId(Integer.valueOf(sp.getProperty("ID").toString()));
				hm.setAddress(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Address"), "String"));
				double unitPrice = Double.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("t6"), "Double"));
				hm.setUnitPrice(unitPrice);
				int allFloor = Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Lczs"), "int"));
				hm.setAllFloor(allFloor);
				hm.setAnID(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Int2"), "int")));
				hm.setAreaID(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Int1"), "int")));
				hm.setShopID(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Int3"), "int")));
				double area = Double.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Mj"), "double"));
				hm.setArea(area);
				int floor = Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Lc"), "int"));
				hm.setFloor(floor);
				String orientation = CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Fwcx"), "String");
				hm.setOrientation(orientation);
				int economicID = Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Userid"), "int"));
				hm.setEconomicID(economicID);
				String smallImg = CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("t7"), "String");
				hm.setSmallImg(smallImg);
				hm.setTitle(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Sysm"),"String"));
				double thePrice = Double.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Hireprice"), "Double"));
				hm.setThePrice(thePrice);
				String Renovation = CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Zhuangxiu"), "String");
				hm.setRenovation(Renovation);
				String houseStruct = CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("t5"), "String");
				hm.setHouseStruct(houseStruct);
				String strFeature = CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("t16"), "String");
				// The value is fetched with the "String" tag but then parsed with Integer.valueOf,
				// so a non-numeric t value throws and aborts the list.
				int houseType = Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("t"), "String"));
				hm.setHouseType(houseType);
				if(!strFeature.isEmpty()){
					List<FeatureMod> listFeature = new ArrayList<FeatureMod>();
					String[] arrFeature = strFeature.split(",");
					for(String str : arrFeature){
						FeatureMod fm = new FeatureMod();
						String[] featurePart = str.split(">");
						if(featurePart.length == 3){
							fm.setFeatureName(featurePart[0]);
							fm.setBackColor(featurePart[1]);
							fm.setTextColor(featurePart[2]);
							listFeature.add(fm);
						}
					}
					if(listFeature.size()>0)
						hm.setFeature(listFeature);
				}
				lstReult.add(hm);
			}
		}
		return lstReult;
	}

	
	/*************************
	 * @MethodName: GetHouseModByID 
	 * @Description:根据ID 类型 浏览类型获取房源信息 
	 * @param id
	 * @param houseType
	 * @param historyType
	 * @return
	***********************/
	@Override
	public HouseMod GetHouseModByID(int id, int houseType, int historyType) {		
		// Delegates the fetch and first save to the two-argument overload, then stamps the history
		// type and writes the row a second time.
		HouseMod history = GetHouseModByID(id, houseType);
		
		history.setHistoryType(historyType);
		try {
				// The update runs after the overload has already inserted or updated the row, so
				// it only changes the historyType column; a DbException is printed and the object
				// is still returned.
				db.update(history);			
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return history;
	}
	/*************************
	 * @MethodName: GetHouseModByID 
	 * @Description: 根据ID 类型获取房源详情
	 * @param id
	 * @param houseType
	 * @return
	***********************/
	@Override
	public HouseMod GetHouseModByID(int id, int houseType) {
		// Created before the request so that a valid, possibly mostly empty object is returned and
		// stored even when the reply is null or parsing fails.
		HouseMod hm = new HouseMod();
		webService = new WebServiceIMPL();
		webService.nameSpace = MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName = "GetT_Housesale";
		SoapObject soapclient = new SoapObject(webService.nameSpace, webService.methodName);
		soapclient.addProperty("id", id);
		soapclient.addProperty("type", houseType);
		SoapObject res = webService.GetDataByWebService(soapclient);
		// The detail reply carries a single record in property 0, unlike the list replies, where
		// property 0 is a container of records.
		if(res != null && res.getPropertyCount() > 0) {
			SoapObject so = (SoapObject) res.getProperty(0);
			// Every field is parsed inside one try, so an exception on any field stops parsing at
			// that point and leaves the later fields unset.
			try {
				hm.setId(Integer.valueOf(so.getProperty("ID").toString()));
				hm.setHouseType(houseType);
				hm.setAddress(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t2"), "String"));
				double unitPrice = Double.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t32"), "Double"));
				hm.setUnitPrice(unitPrice);
				int allFloor = Integer.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Lczs"), "int"));
				hm.setAllFloor(allFloor);
				// In this detail record Int3 feeds the community id and Int2 feeds the shop id,
				// while the list parsers read them the other way round, so the two reply formats
				// must be kept in step separately.
				hm.setAnID(Integer.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Int3"), "int")));
				hm.setAreaID(Integer.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Int1"), "int")));
				hm.setShopID(Integer.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Int2"), "int")));
				double area = Double.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Mj"), "double"));
				hm.setArea(area);
				int floor = Integer.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Lc"), "int"));
				hm.setFloor(floor);
				String orientation = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Fwcx"), "String");
				hm.setOrientation(orientation);
				int economicID = Integer.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Userid"), "int"));
				hm.setEconomicID(economicID);
				String smallImg = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t10"), "String");
				hm.setSmallImg(smallImg);
				hm.setTitle(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Sysm"),"String"));
				double thePrice = Double.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Hireprice"), "Double"));
				hm.setThePrice(thePrice);
				String Renovation = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Zhuangxiu"), "String");
				hm.setRenovation(Renovation);
				String houseStruct = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t3"), "String");
				hm.setHouseStruct(houseStruct);
				
				// Sysm fills both the title and the house info text, so the two fields always hold
				// the same value here.
				String houseInfo = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Sysm"), "String");
				hm.setHouseInfo(houseInfo);
				
				double dLatitude = Double.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t24"), "Double"));
				hm.setLatitude(dLatitude);
				double dLongitude = Double.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t23"), "Double"));
				hm.setLongitude(dLongitude);
				double dFirstPay = Double.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t12"), "Double"));
				hm.setFirstPay(dFirstPay);
				double dMoonPay = Double.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t13"), "Double"));
				hm.setMoonPay(dMoonPay);
				
				int nHouseAge = Integer.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t34"), "int"));
				hm.setHouseAge(nHouseAge);
				int nCreateTime = Integer.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Jfyear"), "int"));
				hm.setCreateYear(nCreateTime);
				String strTraffic = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Site"), "String");
				// The surroundings fields (Site, School, Hospital, FoodBeverage, Mall) each use
				// the getListByJson format described below.
				hm.setTraffic(getListByJson(strTraffic));
				String strEducation = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("School"), "String");
				hm.setEducation(getListByJson(strEducation));
				String strMedical = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Hospital"), "String");
				hm.setMedical(getListByJson(strMedical));
				String strRestaurant = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("FoodBeverage"), "String");
				hm.setRestaurant(getListByJson(strRestaurant));
				String strShop = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Mall"), "String");
				hm.setShop(getListByJson(strShop));
				// Broker details come from the same record; the broker id reuses the economic id
				// parsed from Userid above.
				BrokerMod brokerMod = new BrokerMod();
				brokerMod.setId(hm.getEconomicID());
				String strBroker = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t15"), "String");
				brokerMod.setUserName(strBroker);
				String strShopName = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t16"), "String");
				brokerMod.setShop(strShopName);
				String strPhone = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t18"), "String");
				brokerMod.setPhone(strPhone);
				String strImgBroker = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t20"), "String");
				brokerMod.setUserImage(strImgBroker);
				int nGrade = Integer.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t21"), "int"));
				brokerMod.setGrade(nGrade);
				hm.setBroker(brokerMod);
				
				int houseID = Integer.valueOf(CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Lpid"), "int"));
				hm.setHouseID(houseID);
				
				List<String>listImg = new ArrayList<String>();
				String strImg = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t33"), "String");
				String strAreaName = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t1"), "String");
				hm.setAreaName(strAreaName);
				// t33 is a comma-separated list of image paths; with an empty string the image
				// list is never set.
				if(!strImg.isEmpty()){					
					String[] args = strImg.split(",");
					for (String string : args) {
						// replace removes every occurrence of "Thumb_", so "a/Thumb_1.jpg" becomes
						// "a/1.jpg".
						string = string.replace("Thumb_", "");
						listImg.add(string);
					}
					hm.setListImgs(listImg);
				}
				
				// Same name>backColor>textColor feature format as the list parser, but read from
				// t37 instead of t16.
				String strFeature = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t37"), "String");
				if(!strFeature.isEmpty()){
					List<FeatureMod> listFeature = new ArrayList<FeatureMod>();
					String[] arrFeature = strFeature.split(",");
					for(String str : arrFeature){
						FeatureMod fm = new FeatureMod();
						String[] featurePart = str.split(">");
						if(featurePart.length == 3){
							fm.setFeatureName(featurePart[0]);
							fm.setBackColor(featurePart[1]);
							fm.setTextColor(featurePart[2]);
							listFeature.add(fm);
						}
					}
					if(listFeature.size()>0)
						hm.setFeature(listFeature);
				}
				
				String strMoonPrice = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t35"), "String");
				String strPriceAvg = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("t36"), "String");
				String strHx = CharsetUtils.OfJsonSTR(so.getPrimitivePropertyAsString("Hx"), "String");
				hm.setHx(strHx);
				// t35 and t36 are parallel comma lists of months and average prices; for example
				// "1,2" with "100.5,101" gives months [1,2] and prices [100.5,101.0].
				if(!strMoonPrice.isEmpty()){
					List<Integer> listMoon = new ArrayList<Integer>();
					List<Double> listPrice = new ArrayList<Double>();
					String[] moon = strMoonPrice.split(",");
					String[] price = strPriceAvg.split(",");
					// The loop is driven by the month count, so a shorter price list throws
					// ArrayIndexOutOfBoundsException, which the outer catch logs, and neither list
					// is set.
					for (int i = 0; i < moon.length; i++) {
						listMoon.add(Integer.valueOf(moon[i]));
						listPrice.add(Double.valueOf(price[i]));
					}
					hm.setMoonList(listMoon);
					hm.setPriceAvg(listPrice);
				}
				
				
			} catch (Exception e) {
				// Parse failures are only logged, and the method goes on to save and return the
				// partly filled object.
				Log.v("房屋解析错误", e.toString());
			}
		}
		
		// Storage runs even when the request failed, so the table is created on first use before
		// the lookup.
		try {
			if (!db.tableIsExist(HouseMod.class)) {
				db.createTableIfNotExist(HouseMod.class);
			}			
			// Insert or update is chosen by a lookup on the primary key; saveBindingId is used for
			// new rows.
			if (db.findById(HouseMod.class, hm.getId()) == null) {
				db.saveBindingId(hm);
			} else {
				db.update(hm);
			}
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		
		
		// Storage errors are logged and do not change the returned object.
		return hm;
	}

	/*************************
	 * @MethodName: getListByJson 
	 * @Description: 将周边信息字符串（以">"分隔各项，项内以","分隔）解析为显示文本列表
	 * @param js
	 * @return
	***********************/
	public static List<String> getListByJson(String js){
		// Items are separated by ">" and fields within an item by ","; for example
		// "Bus,1;2,300m>Park" gives "Bus:1,2,距离约300m" and "Park".
		List<String> listString = new ArrayList<String>();
		String[] jsonItems = js.split(">");
		for(String jsonItem : jsonItems){
			String[] names = jsonItem.split(",");
			String jj = new String();
			// A one-field item is added as it is, with no label or distance.
			if(names.length == 1){
				listString.add(names[0]);
			}
			else if(names.length == 3){
				// The second field is a ";"-separated list that is rejoined with commas, each name
				// followed by a comma, before the distance label is added.
				for(String nn : names[1].split(";")){
					jj += nn + ",";
				}
				listString.add(names[0] + ":" + jj + "距离约" + names[2]);
			}
			else if(names.length >= 4){
				for(String nn : names[1].split(";")){
					jj += nn + ",";
				}
				listString.add(names[0] + ":" + jj + "距离约" + names[2] + ",步行约" + names[3]);
			}
		}
		return listString;
	}
	
	/*************************
	 * @MethodName: ClearHouseHistory 
	 * @Description:清空历史记录  
	 * @return void 
	***********************/
	@Override
	public void ClearHouseHistory() {
		try {
			// Removes every stored HouseMod row, whatever its history type; errors are only
			// logged.
			db.deleteAll(HouseMod.class);
		} catch (Exception e) {
			LogUtils.d("清空房屋", e);
		}
	}

	/*************************
	 * @MethodName: GetListHouseMod 
	 * @Description:获取房源浏览历史记录  
	 * @return List<HouseMod> 
	***********************/
	@Override
	public List<HouseMod> GetListHouseMod() {
		List<HouseMod> result = null;
		try {			
			// Returns all stored rows sorted by the HouseType column, or null if the query throws.
			result =  db.findAll(Selector.from(HouseMod.class).orderBy("HouseType"));
		} catch (Exception e) {
			LogUtils.d("获取房屋历史数据", e);
		}
		
		return result;
	}

	/*************************
	 * @MethodName: GetSimilarHouse 
	 * @Description:获取周边房源信息  
	 * @param communityId 小区id
	 * @param mj 面积
	 * @param hireprice 租金
	 * @param num 数量
	 * @param type 类型
	 * @return List<HouseMod>
	***********************/
	@Override
	public List<HouseMod> GetSimilarHouse(int communityId, double mj,
			double hireprice, int num, int type) {
		webService = new WebServiceIMPL();
		webService.nameSpace = MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName = "GetT_SimilarHouse";
		SoapObject soapObject = new SoapObject(webService.nameSpace, webService.methodName);
		// Community id, area and rent are sent as strings while Num and type stay ints; the reply
		// is parsed with the same list parser as the search results.
		soapObject.addProperty("Anid", String.valueOf(communityId));
		soapObject.addProperty("Mj", String.valueOf(mj));
		soapObject.addProperty("Hireprice", String.valueOf(hireprice));
		soapObject.addProperty("Num", num);
		soapObject.addProperty("type", type);
		SoapObject res = webService.GetDataByWebService(soapObject);
		List<HouseMod> lstResult = new ArrayList<HouseMod>();
		if (res != null)
			lstResult = resListHouse(res);
		return lstResult;
	}

	/*************************
	 * @MethodName: GetHouseListByHistoryType 
	 * @Description:根据浏览类型获取浏览信息  
	 * @param id
	 * @return List<HouseMod>
	***********************/
	@Override
	public List<HouseMod> GetHouseListByHistoryType(int id) {
		// Selects stored rows whose historyType column equals the given value; a DbException
		// leaves the result null.
		WhereBuilder whereBuilder = WhereBuilder.b("historyType", "=", id);
		List<HouseMod> result = null;
		try {
			result = db.findAll(Selector.from(HouseMod.class).where(whereBuilder));
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/*************************
	 * @MethodName: addHouseByHistoryType 
	 * @Description:添加（浏览类型：收藏、浏览）  
	 * @param h
	 * @param historyType
	 * @return boolean 
	***********************/
	@Override
	public boolean addHouseByHistoryType(HouseMod h, int historyType) {
		
		// The user id is attached only when someone is logged in; otherwise the row keeps whatever
		// user id the object already carries.
		if(MyApplication.userMod != null){
			h.setUserID(MyApplication.userMod.getId());
		}
		h.setHistoryType(historyType);
		// Existence is checked on the id column, so a house id already stored is updated in place
		// and never duplicated.
		WhereBuilder whereBuilder = WhereBuilder.b("id", "=", h.getId());
		boolean result = false;
		try {
			List<HouseMod> listExisted = db.findAll(Selector.from(HouseMod.class).where(whereBuilder));
			if(listExisted != null && listExisted.size() > 0){
				db.update(h);
			}
			else{
				db.save(h);
			}
			// True means only that neither the lookup nor the write threw a DbException.
			result = true;
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		
		return result;
	}	
	
	/*************************
	 * @MethodName: GetUserHouse 
	 * @Description: 获取我的房源
	 * @param userID
	 * @return
	***********************/
	@Override
	public List<HouseMod> GetUserHouse(int userID) {
		webService = new WebServiceIMPL();
		webService.nameSpace = MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName = "GetUser_collection";
		SoapObject soapclient = new SoapObject(webService.nameSpace, webService.methodName);
		soapclient.addProperty("userid", userID);
		SoapObject res = webService.GetDataByWebService(soapclient);
		List<HouseMod> lstResult = new ArrayList<HouseMod>();
		if (res != null)
			lstResult = resListHouseForUserList(res);
		return lstResult;
	}

	/*************************
	 * @MethodName: GetUserCustomHouse 
	 * @Description: 获取我定制的房源信息
	 * @param userID
	 * @return
	***********************/
	@Override
	public List<HouseMod> GetUserCustomHouse(int userID) {
		return null;
	}

	/*************************
	 * @MethodName: SetUserHouse 
	 * @Description: 添加我的房源
	 * @param userID
	 * @param houseID
	 * @param houseType
	 * @return
	***********************/
	@Override
	public boolean SetUserHouse(int userID, int houseID, int houseType) {
		boolean lstResult = false;
		webService = new WebServiceIMPL();
		webService.nameSpace = MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName = "Setcollection";
		SoapObject soapclient = new SoapObject(webService.nameSpace, webService.methodName);
		soapclient.addProperty("userid", userID);
		soapclient.addProperty("hid", houseID);
		soapclient.addProperty("type", houseType);
		// The md5 parameter is taken from a string resource and sent with the request.
		soapclient.addProperty("md5", MyApplication.getContext().getText(R.string.md5));
		SoapObject res = webService.GetDataByWebService(soapclient);
		if(res != null && res.getPropertyCount() > 0) {
			// Boolean.valueOf yields true only for the text "true" in any letter case; any other
			// reply counts as failure.
			lstResult = Boolean.valueOf(res.getProperty(0).toString());
		}
		return lstResult;
	}

	/*************************
	 * @MethodName: getHouseCountByFilter
	 * @Description:根据过滤条件获取房源数量  
	 * @param js
	 * @return int 
	***********************/
	@Override
	public int getHouseCountByFilter(JsonRequestMod js) {
		int lstResult = 0;
		webService = new WebServiceIMPL();
		webService.nameSpace = MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName = "GetHousesaCustomCount";
		SoapObject soapclient = new SoapObject(webService.nameSpace, webService.methodName);
		Gson gson = new Gson();
		String json = gson.toJson(js);
		soapclient.addProperty("modelJson", json);
		SoapObject res = webService.GetDataByWebService(soapclient);
		if(res != null && res.getPropertyCount() > 0) {
			// Integer.valueOf throws NumberFormatException if the reply text is not an integer,
			// and nothing here catches it.
			lstResult = Integer.valueOf(res.getProperty(0).toString());
		}
		return lstResult;
	}

	/*************************
	 * @MethodName: getHouseListByUserCustom
	 * @Description:获取用户定制房源列表信息  
	 * @param id 用户id
	 * @return List<HouseMod> 
	***********************/
	@Override
	public List<HouseMod> getHouseListByUserCustom(int id) {
		webService = new WebServiceIMPL();
		webService.nameSpace = MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		// Calls the same service method as GetUserHouse but parses with resListHouse, so the
		// houses returned here carry no house type.
		webService.methodName = "GetUser_collection";
		SoapObject soapclient = new SoapObject(webService.nameSpace, webService.methodName);
		soapclient.addProperty("userid", id);
		SoapObject res = webService.GetDataByWebService(soapclient);
		List<HouseMod> lstResult = new ArrayList<HouseMod>();
		if (res != null)
			lstResult = resListHouse(res);
		return lstResult;
	}

	/**
	 * Asks the service to remove a saved house for the user, sending the same md5 resource string
	 * as SetUserHouse; only a reply of "true" gives true.
	 */
	@Override
	public boolean DelUserHouse(int id, int userid, int type) {
		boolean result = false;
		webService = new WebServiceIMPL();
		webService.nameSpace = MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName = "DeleteSetcollection";
		SoapObject soapclient = new SoapObject(webService.nameSpace, webService.methodName);
		soapclient.addProperty("id", id);
		soapclient.addProperty("userid", userid);
		soapclient.addProperty("type", type);
		soapclient.addProperty("md5", MyApplication.getContext().getText(R.string.md5));
		SoapObject res = webService.GetDataByWebService(soapclient);
		if(res != null && res.getPropertyCount() > 0){
			result = Boolean.valueOf(res.getProperty(0).toString());
		}
		return result;
	}

	/**
	 * Deletes every stored row whose historyType matches, and returns true when the delete throws
	 * nothing.
	 */
	@Override
	public boolean DelHouseByHistoryType(int historyID) {
		WhereBuilder whereBuilder = WhereBuilder.b("historyType", "=", historyID);
		boolean result = false;
		try {
			db.delete(HouseMod.class, whereBuilder);
			result = true;
		} catch (Exception e) {
			LogUtils.d("清空房屋", e);
		}
		return result;
	}


}
